/*
 * Keeps three in-memory lists of excluded file paths, folder paths and package names, and saves or
 * restores them through a private SharedPreferences file named "exclusions". Each exclusion is one
 * entry whose key is the path or package name and whose value is its type string, stored beside a
 * reserved serial entry. Lookups are exact string matches, so a file inside an excluded folder is
 * not reported by isFileExcluded.
 */
package com.mivelor.av;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.ArrayList;
import java.util.Map;
import java.util.Vector;

public class ExclusionsBase {

	private final static String TAG = ExclusionsBase.class.getSimpleName();

	final static String EXCLUSIONS_KEY = "exclusions";
	
	// !!!WARNING!!!
	// This is special exclusion that helps:
	// - persistently store the value
	// - there's less chance of collision this way
	// - serial is an int stored as string
	// - NumberFormatException is taken into account		
	private static final String SERIAL_NO = "|serial|";
	
	/**
	 * Vector makes single calls synchronized; the store and load loops add their own locking
	 * around iteration.
	 */
	private final Vector<String> mFileExclusions = new Vector<String>();
	private final Vector<String> mFolderExclusions = new Vector<String>();
	private final Vector<String> mPackageExclusions = new Vector<String>();
	
	public boolean isPackageExcluded(String packageName) {
		return mPackageExclusions.contains(packageName);
	}

	public boolean isFileExcluded(String filePath) {
		return mFileExclusions.contains(filePath);
	}

	public boolean isFolderExcluded(String folderPath) {
		return mFolderExclusions.contains(folderPath);
	}

	public String[] getFileExclusions() {
		return this.mFileExclusions.toArray(new String[0]);
	}

	public String[] getFolderExclusions() {
		return this.mFolderExclusions.toArray((new String[0]));
	}

	public String[] getPackageExclusions() {
		return this.mPackageExclusions.toArray(new String[0]);
	}

	/**
	 * Only the types "file", "folder" and "package" are recognised. Any other type is ignored, and
	 * a duplicate is added again instead of being rejected.
	 */
	public void add(String type, String object) {
		if (type.equals("file")) {
			this.mFileExclusions.add(object);
		} else if (type.equals("folder")) {
			this.mFolderExclusions.add(object);
		} else if (type.equals("package")) {
			this.mPackageExclusions.add(object);
		}
	}

	public void remove(String type, String object) {
		if (type.equals("file")) {
			this.mFileExclusions.remove(object);
		} else if (type.equals("folder")) {
			this.mFolderExclusions.remove(object);
		} else if (type.equals("package")) {
			this.mPackageExclusions.remove(object);
		}
	}

	/**
	 * Rewrites the preference file from scratch: clear() drops every old entry, then the serial
	 * and each distinct object are written and committed together.
	 */
	public void storeGlobalExclusions(Context context) {
		try {
			// store exclusion types along
			SharedPreferences prefs = context.getSharedPreferences(
					EXCLUSIONS_KEY, Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = prefs.edit();

			try {
				// The parsed value is discarded, so the serial written below is always 1 whatever
				// was stored before.
				Integer.parseInt(prefs.getString(SERIAL_NO, "0"));
			} catch (NumberFormatException nfe) {
				// a malformed stored serial is ignored
			}
			editor.clear();
			editor.putString(SERIAL_NO, Integer.valueOf(1).toString());

			// Tracks the objects already written for the current type so repeated list entries are
			// written once; it is cleared before each type.
			ArrayList<String> deletableByOrdinal = new ArrayList<String>();

			synchronized (this.mFileExclusions) {
				for (String object : this.mFileExclusions) {
					if (!deletableByOrdinal.contains(object)) {
						editor.putString(object, "file");
						deletableByOrdinal.add(object);
					}
				}
			}
			deletableByOrdinal.clear();

			// Because the object is the key, a string listed under several types keeps the last
			// one written: package beats folder, and folder beats file.
			synchronized (this.mFolderExclusions) {
				for (String object : this.mFolderExclusions) {
					if (!deletableByOrdinal.contains(object)) {
						editor.putString(object, "folder");
						deletableByOrdinal.add(object);
					}
				}
			}
			deletableByOrdinal.clear();

			synchronized (this.mPackageExclusions) {
				for (String object : this.mPackageExclusions) {
					if (!deletableByOrdinal.contains(object)) {
						editor.putString(object, "package");
						deletableByOrdinal.add(object);
					}
				}
			}
			deletableByOrdinal.clear();

			editor.commit();
		} catch (NullPointerException npe) {

			// swallow exception

		} catch (NumberFormatException nfe) {

			// swallow exception

		}
	}

	/**
	 * Replaces all three lists with the saved entries. The serial key is only logged, and an entry
	 * with an unknown type is logged and skipped.
	 */
	public void loadGlobalExclusions(Context context) {
		synchronized(this) {
			try {
				SharedPreferences prefs = context.getSharedPreferences(
						EXCLUSIONS_KEY, Context.MODE_PRIVATE);
				@SuppressWarnings("unchecked")
				Map<String, String> keys = (Map<String, String>) prefs.getAll();
				clearExclusions();
				for (Map.Entry<String, String> entry : keys.entrySet()) {
					String object = entry.getKey();
					// getAll may return non-String values; assigning one here throws
					// ClassCastException, which ends the loop and leaves the entries read so far
					// loaded.
					String type = entry.getValue();
					if (object.equals(SERIAL_NO)) {
						Log.d(TAG, "Serial is:" + type);
					} else if (type.equals("file")) {
						this.mFileExclusions.add(object);
					} else if (type.equals("folder")) {
						this.mFolderExclusions.add(object);
					} else if (type.equals("package")) {
						this.mPackageExclusions.add(object);
					} else {
						Log.e(TAG, "Exclusion type: " + type + " object: "
								+ object);
					}
				}
			} catch (NullPointerException npe) {
				// swallow exception
			} catch (ClassCastException cce) {
				// swallow exception
			}
		}
	}
	
	private void clearExclusions() {
		synchronized(this) {
			this.mFileExclusions.clear();
			this.mFolderExclusions.clear();
			this.mPackageExclusions.clear();
		}
	}
}
