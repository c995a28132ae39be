/*
 * Installs the bundled scanner definition files into a "defs" folder under the app's private files
 * directory. copyDefinitionFilesFromResource checks for the folder, creates it, looks up two raw
 * resources by name and streams each one into its target file through copyFile. The other public
 * methods only report the folder's path or whether it exists. All members are static and the
 * constructor is private, so the class is never instantiated.
 */
package com.mivelor.av;

import android.content.Context;
import android.util.Log;

import java.io.Closeable;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DefHandler {

	private static final String TAG = DefHandler.class.getSimpleName();

	public static final String DEFS_FOLDER_NAME = "defs";
	public static final String AIVSECON_NAME = "aivsecon-an.def";
	public static final String ANTIVIR_NAME = "antivir-an.def";

	// res
	public static final String RES_ANTIVIR_AN = "antivir_an";
	public static final String RES_AIVSECON_AN = "aivsecon_an";

	/**
	 * Returns true only when this call created the folder and both copy calls returned. An
	 * existing folder, even an empty one, counts as installed: nothing is copied and false is
	 * returned.
	 */
	public static boolean copyDefinitionFilesFromResource(Context context) {
		Log.d(TAG, "copyDefsFromRes()");
		boolean result = false;

		// check DEF folder
		if (checkDefsDir(context)) {
			// for now we assume if DIR exists - DEFs are there
			Log.d(TAG, "for now we assume if DIR exists - DEFs are there");
		} else {
			// copy DEFs from resource
			if (new File(getDefsDir(context)).mkdirs()) {
				Log.d(TAG, "copying the mini-defs from resource");
				try {
					// resolve the raw resource ids of the definition files
					String resPackageName = context.getPackageName();
					// getIdentifier with a fully qualified name of the form
					// "<package>:raw/antivir_an" needs no separate type or package arguments. It
					// returns 0 when no such resource exists, and openRawResource then throws
					// Resources.NotFoundException, a RuntimeException caught below.
					String res = String.format("%s:raw/%s", resPackageName,
							RES_ANTIVIR_AN);
					Log.d(TAG, "res:" + res);
					int id_antivir_an = context.getResources().getIdentifier(
							res, null, null);

					String resPackageName2 = context.getPackageName();
					String res2 = String.format("%s:raw/%s", resPackageName2,
							RES_AIVSECON_AN);
					int id_aivsecon_an = context.getResources().getIdentifier(
							res2, null, null);

					Log.d(TAG, "id_antivir_an:" + id_antivir_an);
					Log.d(TAG, "id_aivsecon_an:" + id_aivsecon_an);

					copyFile(context, id_antivir_an, getDefsDir(context)
							+ File.separator + ANTIVIR_NAME);
					copyFile(context, id_aivsecon_an, getDefsDir(context)
							+ File.separator + AIVSECON_NAME);
					result = true;
				} catch (java.lang.NoClassDefFoundError e) {
					Log.e(TAG, "Exception: " + e.getMessage());
				} catch (RuntimeException e) {
					Log.e(TAG, "Exception: " + e.getMessage());
				}
			} else {
				Log.e(TAG, "Unable to create directory");
			}
		}
		return result;
	}

	public static boolean hasDefinitionFilesFolder(Context context) {
		return checkDefsDir(context);
	}

	public static String getDefsDir(Context context) {
		return context.getFilesDir().getAbsolutePath() + File.separator
				+ DEFS_FOLDER_NAME;
	}

	private DefHandler() {
	}

	private static boolean checkDefsDir(Context context) {
		Log.d(TAG, "checkDefsDir()");
		File dir = new File(getDefsDir(context));
		boolean result = false;

		if (dir.exists() && dir.isDirectory()) {
			result = true;
		}

		Log.d(TAG, "checkDefsDir(): " + result);
		return result;
	}

	/**
	 * Streams one raw resource into targetPath in 1024-byte chunks until read returns -1. Failures
	 * opening the target or copying are logged here and not reported to the caller.
	 */
	private static void copyFile(Context context, int fileId, String targetPath) {
		int nRead = 0;
		byte[] buffer = new byte[1024];

		InputStream is = context.getResources().openRawResource(fileId);
		OutputStream os = null;

		try {
			os = new FileOutputStream(targetPath);
			while ((nRead = is.read(buffer, 0, buffer.length)) >= 0) {
				os.write(buffer, 0, nRead);
			}

			is.close();
			os.close();
		} catch (FileNotFoundException e) {
			Log.e(TAG, e.getMessage());
		} catch (IOException e) {
			if (e != null && e.getMessage() != null) {
				Log.e(TAG, e.getMessage());
			} else {
				Log.e(TAG, "IOException: message is null");
			}
		} finally {
			// closeQuietly skips null, so an os left null by a failed FileOutputStream constructor
			// needs no extra check.
			closeQuietly(is);
			closeQuietly(os);
		}
	}

	private static void closeQuietly(Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
				Log.e(TAG, "IOException on close");
			}
		}
	}
}
