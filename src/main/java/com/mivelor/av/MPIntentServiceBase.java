/*
 * Runs antivirus scan jobs delivered as intents on the IntentService worker thread and broadcasts
 * each outcome to a receiver class. Callers build requests with the static getScan*Intent helpers,
 * whose data URI carries the target. onHandleIntent reloads the saved exclusions and dispatches on
 * the action to a scan helper. Each helper creates a new scanner, makes sure definition files are
 * installed, initializes and configures the scanner, scans, sends a MALWARE_DETECTED broadcast per
 * positive result and closes the scanner; the do*Action method then sends JOB_COMPLETED. The
 * scanner and receiver classes are both read by reflection from the subclass's type arguments.
 */
package com.mivelor.av;

import android.app.IntentService;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.mivelor.av.jvse.VSEException;

import java.lang.reflect.ParameterizedType;

/***
 * 
 * Base IntentService that scans files, folders, packages and byte arrays with a
 * SCANNER instance and reports results to the RECEIVER via broadcast intents.
 * 
 *
 */
public abstract class MPIntentServiceBase<SCANNER extends ScannerImpl, RECEIVER extends BroadcastReceiver> extends IntentService {

	private final static String TAG = MPIntentServiceBase.class.getSimpleName();

	// actions indicate the action performed by this service
	// we are using Intents that carry file: , folder: and package: data
	public static final String ACTION_SCAN_BYTE_ARRAY = "com.mivelor.av.SCAN_BYTE_ARRAY";
	public static final String ACTION_SCAN_FILE = "com.mivelor.av.SCAN_FILE";
	public static final String ACTION_SCAN_FOLDER = "com.mivelor.av.SCAN_FOLDER";
	public static final String ACTION_SCAN_PACKAGE = "com.mivelor.av.SCAN_PACKAGE";	
	
	// notifications as actions sent back via Intents:
	public static final String ACTION_JOB_COMPLETED = "com.mivelor.av.JOB_COMPLETED";
	public static final String ACTION_MALWARE_DETECTED = "com.mivelor.av.MALWARE_DETECTED";
	
	
	/**
	 * Addressee of every reply broadcast, taken from the second type argument.
	 */
	private Class<RECEIVER> classR = persistentReceiverClass();

	
	/**
	 * Shared by all jobs of this service instance and refilled from preferences each time
	 * onHandleIntent runs.
	 */
	private final ExclusionsBase mExclusions = new ExclusionsBase();

	public MPIntentServiceBase(String name) {
		super(name);
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		String action = intent.getAction();
		Uri uri = intent.getData();
		if(uri != null) {
			// Undoes the encoding applied by Uri.fromParts in the helpers, so a file name such as
			// "/sdcard/a b.apk" arrives unchanged.
			String path = Uri.decode(uri.getEncodedSchemeSpecificPart());
			Log.d(TAG, "onHandleIntent(): " + action + " :: " + path);

			this.mExclusions.loadGlobalExclusions(getBaseContext());
			
			// An unknown action is only logged, and no completion broadcast is sent for it.
			if (action.equals(ACTION_SCAN_FILE)) {
				doScanFileAction(intent);
			} else if (action.equals(ACTION_SCAN_FOLDER)) {
				doScanFolderAction(intent);
			} else if (action.equals(ACTION_SCAN_PACKAGE)) {
				doScanPackageAction(intent);
			} else if (action.equals(ACTION_SCAN_BYTE_ARRAY)) {
				doScanByteArrayAction(intent);
			} else {
				Log.d(TAG, "unknown action");
			}			
		} else {
			Log.w(TAG, "Intent does not carry additional instructions. Ignoring.");
		}
		Log.d(TAG, "action complete");
	}

	// utility methods
	public static Intent getScanFileIntent(
			Context context,
			Class<?> service, 
			String fileName) {
		// Targets the given service class explicitly. The "file" scheme is only a label, since
		// onHandleIntent reads the scheme-specific part and dispatches on the action.
		Intent i = null;
		i = new Intent(context, service);
		i.setAction(ACTION_SCAN_FILE);
		i.setData(Uri.fromParts("file", fileName, null));
		return i;
	}
	
	public static Intent getScanFolderIntent(Context context, Class<?> service, String folderName) {
		Intent i = null;
		i = new Intent(context, service);
		i.setAction(ACTION_SCAN_FOLDER);
		i.setData(Uri.fromParts("folder", folderName, null));
		
		return i;
	}
	
	public static Intent getScanPackageIntent(Context context, Class<?> service, String packageName) {
		Intent i = null;
		i = new Intent(context, service);
		i.setAction(ACTION_SCAN_PACKAGE);
		i.setData(Uri.fromParts("package", packageName, null));
		
		return i;
	}
	
	
	/**
	 * Uses a fixed "data:buffer" URI so that onHandleIntent's null-data check passes. The buffers
	 * themselves travel in the bundle under the key "data" as an Object[] of byte[].
	 */
	public static Intent getScanByteArrayIntent(Context context, Class<?> service, Bundle bundle) {
		Intent i = null;
		i = new Intent(context, service);
		i.setAction(ACTION_SCAN_BYTE_ARRAY);
		i.setData(Uri.fromParts("data", "buffer", null));
		i.putExtras(bundle);
		
		return i;
	}	

	/**
	 * Each do*Action method sends JOB_COMPLETED after the scan helper returns, so any
	 * MALWARE_DETECTED broadcast for the same job is sent first.
	 */
	protected void doScanFileAction(Intent intent) {
		// scan, then report the job as completed with the detection name (empty if clean)
		sendBroadcast(getJobCompletedIntent(intent,  scanFileOrFolder(intent)));

	}

	protected void doScanFolderAction(Intent intent) {
		sendBroadcast(getJobCompletedIntent(intent, scanFileOrFolder(intent)));
	}

	protected void doScanPackageAction(Intent intent) {
		sendBroadcast(getJobCompletedIntent(intent, scanPackage(intent)));
	}
	
	protected void doScanByteArrayAction(Intent intent) {
		sendBroadcast(getJobCompletedIntent(intent, scanByteArray(intent)));
	}	

	private Intent getMalwareDetectedIntent(Intent intent) {
		// simple version of the Intent suitable for submission via .sendBroadcast(...)
		// create Intent and pass it along to the RECEIVER
		Intent i = new Intent(getApplicationContext(), this.classR);
		i.setAction(ACTION_MALWARE_DETECTED);
		i.setData(intent.getData());
		i.putExtras(intent);
		return i;
	}
	
	/**
	 * putExtras(intent) copies every extra of the request, including any cloudAccessKey and
	 * byte-array data, before detectionName is added.
	 */
	private Intent getJobCompletedIntent(Intent intent, String detectionName) {
		// simple version of the Intent suitable for submission via .sendBroadcast(...)
		// create Intent and pass it along to the RECEIVER
		Intent i = new Intent(getApplicationContext(), this.classR);
		i.setAction(ACTION_JOB_COMPLETED);
		i.setData(intent.getData());
		i.putExtras(intent);
		i.putExtra("detectionName", detectionName);
		
		return i;
	}	
	
	// Scan activities return detectionName
	
	private String scanFileOrFolder(Intent intent) {
		// Stays empty for a clean result or a failed scan, and becomes "<undetermined>" when
		// malware is reported without a detection message.
		String detectionName = "";		
		
		// Called before the try, so a reflection failure escapes onHandleIntent and no completion
		// broadcast is sent.
		ScannerImpl s = getScanner(intent);
		
		try {
			String path = Uri.decode(intent.getData().getEncodedSchemeSpecificPart());
			
			// check for the DEFS folder and create a copy from resources if not found
			if (!DefHandler.hasDefinitionFilesFolder(getBaseContext())) {
				DefHandler.copyDefinitionFilesFromResource(getBaseContext());
			}
			
			s.initialize();
			
			// Unlike scanPackage, no exclusion check is made here; the scanner receives all three
			// lists.
			s.setExcludedFiles(this.mExclusions.getFileExclusions());
			s.setExcludedFolders(this.mExclusions.getFolderExclusions());
			s.setExcludedPackages(this.mExclusions.getPackageExclusions());
			
			s.scan(path);
			if (s.isMalware()) {
				Intent i = getMalwareDetectedIntent(intent);
				ScannerNotificationMessage message = s.getLastDetection();
				detectionName = "<undetermined>";
				if (message != null) {
					detectionName = message.getDetectionName();
				}
				
				Log.d(TAG, "malware: " + detectionName);
				i.putExtra("detectionName", detectionName);
				sendBroadcast(i);
				Log.d(TAG, "doScanFile(): malware");
			}
		} catch (VSEException e) {
			Log.e(TAG, "scanFileOrFolder() : " + e.getMessage());
		} catch (RuntimeException re) {
			Log.e(TAG, "scanFileOrFolder() : " + re.getMessage());
		} finally {
			s.close(); // close should handle graceful shutdown
		}
		return detectionName;
	}

	
	private String scanPackage(Intent intent) {
		String detectionName = "";
		ScannerImpl s = getScanner(intent);
		Log.d(TAG, "s is: " + s);
		try {
			Uri uri = intent.getData();
			String packageName = Uri.decode(uri.getEncodedSchemeSpecificPart());
			Log.d(TAG, "packageName is: " + packageName);
			// An excluded package completes with an empty detectionName without being initialized
			// or scanned, though close still runs in finally.
			if (!this.mExclusions.isPackageExcluded(packageName)) {
				// The installed APK at applicationInfo.sourceDir is what gets scanned. A package
				// that is not installed throws NameNotFoundException, and the job completes with
				// an empty name.
				PackageInfo pi = getBaseContext().getPackageManager().getPackageInfo(packageName, PackageManager.GET_META_DATA);
				Log.d(TAG, "Scanning: " + pi.applicationInfo.sourceDir);			
				
				// check for the DEFS folder and create a copy from resources if not found
				if (!DefHandler.hasDefinitionFilesFolder(getBaseContext())) {
					DefHandler.copyDefinitionFilesFromResource(getBaseContext());
				}
				
				s.initialize();
				
				s.setExcludedFiles(this.mExclusions.getFileExclusions());
				s.setExcludedFolders(this.mExclusions.getFolderExclusions());
				s.setExcludedPackages(this.mExclusions.getPackageExclusions());				
				
				s.scan(pi.applicationInfo.sourceDir);
				
				if (s.isMalware()) {
					Intent i = getMalwareDetectedIntent(intent);
					ScannerNotificationMessage message = s.getLastDetection();
					detectionName = "<undetermined>";
					if (message != null) {
						detectionName = message.getDetectionName();
					}
					
					Log.d(TAG, "malware: " + detectionName);
					i.putExtra("detectionName", detectionName);
					sendBroadcast(i);
					Log.d(TAG, "doScanPackage(): " + detectionName);
				}
			} else {
				Log.d(TAG, "Package: " + packageName + " is excluded from scans.");
			}
		} catch (VSEException e) {
			Log.e(TAG, "doScanPackage() + " + e.getMessage());
		} catch (PackageManager.NameNotFoundException ne) {
			Log.e(TAG, "doScanPackage() + " + ne.getMessage());
		} catch (RuntimeException re) {
			Log.e(TAG, "doScanPackage() : " + re.getMessage());
		} finally {
			s.close(); // close should handle graceful shutdown
		}
		return detectionName;
	}
	
	
	private String scanByteArray(Intent intent) {
		String detectionName = "";
		ScannerImpl s = getScanner(intent);
		Log.d(TAG, "s is: " + s);
		try {
			
			Bundle bundle = intent.getExtras();
			if (bundle == null) {
				Log.e(TAG, "No extras found in Intent");				
			} else {
				// A missing "data" key gives null and is logged. A value that is not an Object[],
				// or an element that is not byte[], throws ClassCastException, which is caught
				// below and stops the remaining buffers.
				Object[] data = (Object[]) bundle.get("data");
				if (data == null) {
					Log.e(TAG, "No data found in Intent");
				} else {
					// check for the DEFS folder and create a copy from resources if not found
					if (!DefHandler.hasDefinitionFilesFolder(getBaseContext())) {
						DefHandler.copyDefinitionFilesFromResource(getBaseContext());
					}
					
					s.initialize();
					
					s.setExcludedFiles(this.mExclusions.getFileExclusions());
					s.setExcludedFolders(this.mExclusions.getFolderExclusions());
					s.setExcludedPackages(this.mExclusions.getPackageExclusions());				
					
					// Every buffer is scanned with the same initialized scanner and may raise its
					// own MALWARE_DETECTED broadcast. The returned name comes from the latest
					// buffer for which isMalware() was true. For example, with three buffers where
					// only the first and third are flagged, two alerts go out and the completion
					// carries the third one's name.
					for (int n = 0; n < data.length; n++) {
						byte[] raw = (byte[]) data[n];
						
						s.scan(raw);
						
						if (s.isMalware()) {							
							Intent i = getMalwareDetectedIntent(intent);
							ScannerNotificationMessage message = s.getLastDetection();
							
							detectionName = "<undetermined>";
							if (message != null) {
								detectionName = message.getDetectionName();
							} else {
								detectionName = "<undetermined>";
							}

							Log.d(TAG, "malware: " + detectionName);
							i.putExtra("detectionName", detectionName);
							sendBroadcast(i);
							Log.d(TAG, "doScanByteArray(): " + detectionName);
						}
					}
				}
			} 
		} catch (VSEException e) {
			Log.e(TAG, "doScanByteArray() + " + e.getMessage());
		} catch (RuntimeException re) {
			Log.e(TAG, "doScanByteArray() : " + re.getMessage());
		} finally {
			s.close(); // close should handle graceful shutdown
		}
		return detectionName;		
	}	
	
	/**
	 * Builds a fresh scanner for each job from optional extras: cloudAccessKey defaults to null,
	 * datFileLocation to an empty string and enablePua to false.
	 */
	private ScannerImpl getScanner(Intent intent) {
		// allowed extra keys: cloudAccessKey <String>, datFileLocation <String>, enablePua <boolean>

		String cloudAccessKey = intent.hasExtra("cloudAccessKey") ? intent.getStringExtra("cloudAccessKey") : null;
		String datFileLocation = intent.hasExtra("datFileLocation") ? intent.getStringExtra("datFileLocation") : "";
		boolean enablePuaAlerts = intent.hasExtra("enablePua") ? intent.getBooleanExtra("enablePua", false) : false;
		
		SCANNER o=getInstanceOfScanner(); 
		o.setDatFileLocation(datFileLocation);
		o.setCloudAccessKey(cloudAccessKey);
		o.setPuaHandling(enablePuaAlerts);
		return o;
	}
	
	/**
	 * Creates an instance of the SCANNER type argument declared by the concrete subclass.
	 *
	 * @return
	 */
	@SuppressWarnings({"unchecked", "rawtypes"})
	private SCANNER getInstanceOfScanner() {
		// Reads the first type argument of the direct superclass, so the subclass must extend this
		// class directly with concrete type arguments. SCANNER needs a public no-argument
		// constructor, and any failure in looking it up or calling it is rethrown as
		// RuntimeException.
		SCANNER o = null;
		ParameterizedType superclass = (ParameterizedType) getClass().getGenericSuperclass();
		
		try {
			Class<SCANNER> clazz = (Class<SCANNER>) superclass.getActualTypeArguments()[0];
			o = clazz.getConstructor().newInstance();
			
			Log.d(TAG ,"getInstanceOfT() : " + o.toString());
		} catch (IndexOutOfBoundsException ex) {
		    throw new RuntimeException(ex);
		} catch (Throwable t) {
		    throw new RuntimeException(t);
		} 

		return o;
	}	
	
	
	
	@SuppressWarnings({"unchecked", "rawtypes"})
	private Class<RECEIVER> persistentReceiverClass() {
		// Runs from a field initializer during construction and has the same direct-subclass
		// requirement as getInstanceOfScanner, so a mismatch fails as soon as the service is
		// created.
		ParameterizedType superclass = (ParameterizedType) getClass().getGenericSuperclass();
		return (Class <RECEIVER>) ((Class) superclass.getActualTypeArguments()[1]);		
	}
	
}
