/*
 * Runs a scan engine that lives in a bound service and talks to it through Messenger messages. The
 * constructor stores the keys, listener and PUA flag in static fields. It writes default
 * "scanEngine" preferences when the definition files are copied, then starts the definition update
 * and starts and binds the protection service. When the binding completes, this client registers,
 * and the reply handled by ScannerClientHandler records the scanner id that later
 * ScannerMessengers carry. Commands such as startScanAll send numbered messages, and detections
 * and final statistics come back to the handler, which fills reportLog, detectedThreats and the
 * listener, then saves the report to a private file.
 */
package com.sydeLia.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.PowerManager;
import android.os.RemoteException;
import android.os.storage.StorageManager;
import android.util.Log;

import com.misarel.safekeyboard.Crypter;
import com.mivelor.av.DefHandler;
import com.mivelor.av.MPServiceClientHandler;
import com.mivelor.av.ScannerInformation;
import com.mivelor.av.ScannerNotificationMessage;
import com.mivelor.av.ScannerStatistics;
import com.mivelor.av.UpdaterIntentServiceBase;
import com.mivelor.av.jvse.VseDetectionType;
import com.mivelor.scanenginetester.MivelorMalwareDetectedReceiver;
import com.mivelor.scanenginetester.MivelorMalwareProtectionService;
import com.mivelor.scanenginetester.MivelorUpdateService;
import com.mivelor.scanenginetester.MivelorUrlfBlockedActivity;
import com.mivelor.scanenginetester.MivelorUrlfService;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ScanController implements ServiceConnection {

	/**
	 * These fields are static but set by the constructor, so each new ScanController replaces them
	 * for every instance and for ScanLauncher, which reads the listener through getListener.
	 */
	private static ScanListener listener;
	private static boolean puaEnabled = false;
	private static String licenseKey = "";
	private static String cloudAccessKey = "";

	public ScanController(Context appContext, ScanListener listener, Boolean pua) {
		this.appContext = appContext;
		this.listener = listener;
		ScanController.puaEnabled = pua;
		this.licenseKey = "YOUR_LICENSE_KEY";
		this.cloudAccessKey = "YOUR_CLOUD_ACCESS_KEY";
		// Passes no process listener and a count of zero, together with the scan listener, so the
		// receiver holds the scan listener even before ScanLauncher sets a count.
		MivelorMalwareDetectedReceiver.setMainListener(null, 0, listener);
		final SharedPreferences sharedPref = appContext.getSharedPreferences(
				"scanEngine", Context.MODE_PRIVATE);
		detectedThreats = new ArrayList<Threat>();

		// When DefHandler reports that it copied the definition files, the preferences are
		// overwritten with defaults whose saveReport is true, so storeReport stays true. Otherwise
		// the stored saveReport value, defaulting to true, decides whether the last report is
		// reloaded.
		boolean storeReport = true;
		if (DefHandler.copyDefinitionFilesFromResource(appContext))
		{
			// Create (overwrite) the preferences
			SharedPreferences.Editor editor = appContext
					.getSharedPreferences("scanEngine", Context.MODE_PRIVATE).edit();
			editor.putString("cloudAccessKey", cloudAccessKey);
			editor.putString("licenseKey", licenseKey);
			editor.putString("datFileLocation",
					DefHandler.getDefsDir(appContext));
			editor.putBoolean("startObserving", true);
			editor.putInt("updatePolicy", 1);
			editor.putBoolean("saveReport", true);
			editor.commit();
			DebugLog.log(tag, "Wrote scanEngine shared preferences");
		} else {
			storeReport = sharedPref.getBoolean("saveReport", true);
		}

		// Create report buffer
		reportLog = new StringBuilder();

		// Create the screen wake lock
		PowerManager which = (PowerManager) appContext
				.getSystemService(appContext.POWER_SERVICE);
		// The wake lock is only created here; this class never acquires or releases it.
		wakeLock = which.newWakeLock(
				PowerManager.SCREEN_DIM_WAKE_LOCK, tag);
		// startScanService clears reportLog, so the buffer must exist before it runs. The last
		// report is loaded after it.
		startDefinitionUpdate();
		startScanService();

		// Load the last scan report
		if (storeReport) {
			// Appends after startScanService has cleared the buffer, so the loaded report is what
			// remains until a scan clears it again.
			loadReportLog(appContext, reportLog);
		}
	}

	public void startUrlfService() {
		Intent intent = new Intent(appContext, MivelorUrlfService.class);
		intent.putExtra("licenseKey", licenseKey);
		intent.putExtra("oemToken", "");
		intent.putExtra("startObserving", true);
		// Sets a static flag on the blocked-activity class before the service starts, so the flag
		// is in place when the service runs.
		MivelorUrlfBlockedActivity.setActivityShow(true);
		appContext.startService(intent);
	}

	public void stopUrlfService() {
		Intent intent = new Intent(appContext, MivelorUrlfService.class);
		appContext.stopService(intent);
	}

	/**
	 * Delegates to ScanLauncher, which scans each running non-system app in a separate service; it
	 * does not use the bound protection service.
	 */
	public static void startScan(Context appContext,
			ProcessListener mainListener, Boolean showProgress, Boolean pua) {
		ScanLauncher.startScanAll(appContext, mainListener, showProgress, pua);
	}

	public static ScanListener getListener() {
		return listener;
	}

	public boolean isBackgroundActive() {
		return RootUtils.isRooted();

	}

	public void startProcessMonitor(Context context) {

		ScanLauncher.startProcessMonitor(context);
	}

	public void stopProcessMonitor(Context context) {

		ScanLauncher.stopProcessMonitor(context);
	}

	/**
	 * Builds the update intent from the same key and definitions directory used for scanning, so
	 * updates land where the scanner reads them.
	 */
	public void startDefinitionUpdate() {
		Intent updateIntent = UpdaterIntentServiceBase.getDefinitionUpdateIntent(
				appContext, MivelorUpdateService.class);
		updateIntent.putExtra("licenseKey", licenseKey);
		updateIntent.putExtra("datFileLocation",
				DefHandler.getDefsDir(appContext));
		updateIntent.putExtra("connectTimeout", 5000);
		updateIntent.putExtra("readTimeout", 5000);
		// The base URL is kept only in encoded form and is turned into text at run time by
		// Codec.decode followed by Crypter's decryptDes.
		updateIntent
				.putExtra(
						"baseUrl",
						Crypter.getInstance()
								.decryptDes(
										Codec
												.decode("twT+rA1Udurkky2pfWe4UudZx8qIe/Umt2XUzxiz2gZpojIQndXki79WBHpa4OPQ"
														.getBytes())));
		// Reads updatePolicy with default 1, the same value the constructor writes, so the result
		// is 1 unless something else changed the preference.
		updateIntent
				.putExtra(
						"updatePolicy",
						appContext
								.getSharedPreferences("scanEngine",
										Context.MODE_PRIVATE)
								.getInt("updatePolicy", 1));

		appContext.startService(updateIntent);
		DebugLog.log(tag, "Update service started");
	}

	public void unbindScanService() {
		appContext.unbindService(this);
	}

	/**
	 * Needs serviceMessenger, set in onServiceConnected, and a registered scannerId; it clears the
	 * report, then sends codes 20, 6 with the "defs" path under getFilesDir, 7 with the cloud
	 * access key, and 3, in that order.
	 */
	public void configureScanner() {
		Log.d(tag, "scannerId: " + scannerId);
		threatsFound = false;
		BaseMessenger messenger = new ScannerMessenger(serviceMessenger,
				replyMessenger, scannerId);
		taskName = "";
		reportLog.setLength(0);
		messenger.sendMessage(20, null);

		messenger.sendMessage(6, appContext.getFilesDir() + File.separator
				+ "defs");
		messenger.sendMessage(7, cloudAccessKey);
		messenger.sendMessage(3, null);
		threatsFound = false;
	}

	@Override
	public void onServiceConnected(ComponentName className, IBinder service) {

		DebugLog.log(tag, "onServiceConnected(): " + className);
		// Only after this assignment can any messenger reach the service, so commands issued
		// before the binding completes have no service messenger to send through.
		serviceMessenger = new Messenger(service);
		// With a null bundle, restoreState keeps the current fields and registers when scannerId
		// is still -1; clearing savedState afterwards means a bundle is applied at most once.
		restoreState(savedState);
		savedState = null;
	}

	@Override
	public void onServiceDisconnected(ComponentName className) {

		DebugLog.log(tag, "onServiceDisconnected(): " + className);
		// A non-zero status means a scan was started, so the service registration is dropped;
		// scannerId is then reset to -1 so the next connection registers again.
		if (scanStatus != 0) {
			unregisterScanner2();
		}

		scannerId = -1;
		serviceMessenger = null;
	}

	/**
	 * Overwrites lastReportLog.txt in app-private storage with the report text; any file error is
	 * swallowed and the report is simply not saved.
	 */
	private void saveReportLog(Context context, StringBuilder log) {
		try {
			FileOutputStream out = context.openFileOutput("lastReportLog.txt",
					Context.MODE_PRIVATE);
			out.write(log.toString().getBytes());
			out.close();
		} catch (FileNotFoundException e) {
		} catch (IOException e) {
		}
	}

	/**
	 * Reads the number of bytes available() reports in a single read and appends them to the given
	 * builder; when no report file exists yet, the builder is left unchanged.
	 */
	private void loadReportLog(Context context, StringBuilder log) {
		try {
			FileInputStream in = context.openFileInput("lastReportLog.txt");
			byte[] content = new byte[in.available()];
			in.read(content);
			in.close();
			log.append(new String(content));
		} catch (FileNotFoundException e) {
		} catch (IOException e) {
		}
	}

	/**
	 * startService keeps the service running beyond the binding, and bindService returns at once;
	 * the Messenger arrives later through onServiceConnected.
	 */
	void startScanService() {
		protectionIntent = new Intent(appContext,
				MivelorMalwareProtectionService.class);
		protectionIntent.putExtra("datFileLocation",
				DefHandler.getDefsDir(appContext));
		protectionIntent.putExtra("cloudAccessKey", cloudAccessKey);
		protectionIntent.putExtra("enablePua", puaEnabled);
		appContext.startService(protectionIntent);
		Boolean bindResult = appContext.bindService(protectionIntent, this,
				Context.BIND_AUTO_CREATE);
		taskName = "";
		DebugLog.log(tag, "bindService(): " + bindResult.toString()
				+ ", scannerStatus: " + scanStatus + ", scannerId: "
				+ scannerId);
		reportLog.setLength(0);
	}

	/**
	 * The messenger is built before registration, so on the register path the code 22 message
	 * carries scannerId -1; the id assigned by the service is stored later by
	 * onReceiveRegisterClient.
	 */
	void restoreState(Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			scannerId = savedInstanceState.getInt("scannerId");
			scanStatus = savedInstanceState.getInt("scanStatus");
			String logStr = savedInstanceState.getString("reportLog");
			reportLog = new StringBuilder(logStr);
			taskName = savedInstanceState.getString("taskName");
			DebugLog.log(tag, "restoreInstance(): scannerId: " + scannerId
					+ ", scannerStatus: " + scanStatus + ", taskName: "
					+ taskName);
		}

		BaseMessenger messenger = new ScannerMessenger(serviceMessenger,
				replyMessenger, scannerId);

		if (scannerId == -1) {
			registerScanner2();
			messenger.sendMessage(22, null);
		} else {
			// An existing id alone does not prove a connection, so code 20 is sent only when the
			// service messenger is present.
			if (serviceMessenger != null) {
				messenger.sendMessage(20, null);
			}
		}
	}

	public static String getStoragePath() {
		return Environment.getExternalStorageDirectory().getPath();
	}

	/**
	 * For each volume path, sends code 24 with the path and then code 22, so two volumes give the
	 * sequence 24, 22, 24, 22.
	 */
	public void scanVolumes() {
		BaseMessenger messenger = new ScannerMessenger(serviceMessenger,
				replyMessenger, scannerId);
		LocationResolver resolver = new LocationResolver();
		VolumeFinder finder = new VolumeFinder();
		// When the reflective lookup fails this is null, and no volume is sent.
		String vols[] = finder.getVolumePaths();
		if (vols == null) {
			return;
		}
		for (String volume : vols) {
			messenger.sendMessage(24, volume);
			messenger.sendMessage(22, null);
		}
	}

	/**
	 * Sends code 25 with the storage root path and then code 23.
	 */
	public void sendScanLocation() {
		BaseMessenger messenger = new ScannerMessenger(serviceMessenger,
				replyMessenger, scannerId);
		LocationResolver resolver = new LocationResolver();
		messenger.sendMessage(25, resolver.getRootPath());
		messenger.sendMessage(23, null);

	}

	/**
	 * Acts on scanStatus: when it is 0, the call clears the report, writes a header, sends 20,
	 * then 19 with the PUA flag, then 12 with "/", and sets the status to 3. When it is 3, it only
	 * sends code 13, and any other status is ignored. onReceiveScanTaskComplete sets the status
	 * back to 0.
	 */
	public void startScanAll() {
		BaseMessenger messenger = new ScannerMessenger(serviceMessenger,
				replyMessenger, scannerId);
		switch (scanStatus) {
		case 0:
			threatsFound = false;
			reportLog.setLength(0);
			String date = DateFormat.getDateTimeInstance().format(new Date());
			reportLog.append(String.format("Scan started on: %s%n", date));
			taskName = String.format("Type selected: Scan All Files %n");
			reportLog.append(taskName);
			reportLog
					.append(String.format("=========================================%n"));
			messenger.sendMessage(20, null);
			messenger.sendMessage(19, puaEnabled);
			messenger.sendMessage(12, "/");

			scanStatus = 3;
			break;
		case 3:
			messenger.sendMessage(13, null);
			break;
		default:
			break;
		}
	}

	void registerScanner2() {
		try {
			// The message is obtained from the handler with code 1 and this object's string form,
			// and replyTo makes the service answer to ScannerClientHandler; a null
			// serviceMessenger ends in the RuntimeException branch and is only logged.
			Message msg = Message.obtain(handler, 1, 0, 0, toString());
			msg.replyTo = replyMessenger;
			serviceMessenger.send(msg);
		} catch (RemoteException e) {
			DebugLog.log(tag, "registerScanner(): " + e.getMessage());
		} catch (RuntimeException e) {
			DebugLog.log(tag, "registerScanner(): " + e.getMessage());
		}
	}

	void unregisterScanner2() {
		try {
			// Code 2 carries the current scannerId in arg1 and sets no reply target.
			Message msg = Message.obtain(null, 2, scannerId, 0, toString());
			msg.replyTo = null;
			serviceMessenger.send(msg);
		} catch (RemoteException e) {
			DebugLog.log(tag, "unregisterScanner(): " + e.getMessage());
		} catch (RuntimeException e) {
			DebugLog.log(tag, "unregisterScanner():" + e.getMessage());
		}
	}

	public static boolean isPuaEnabled() {
		return puaEnabled;
	}

	/**
	 * Receives the service's replies through replyMessenger and updates the outer controller's
	 * fields directly.
	 */
	class ScannerClientHandler extends MPServiceClientHandler<Activity> {
		ScannerClientHandler(Activity activity) {
			super(activity);
		}

		protected void onReceiveScannerInformation(
				ScannerInformation scannerInformation, int scannerId) {

		}

		protected void onReceiveRegisterClient(int scannerId, int seqId) {

			try {
				// Stores the id assigned by the service; messengers created after this carry it in
				// Message.arg1.
				ScanController.this.scannerId = scannerId;

			} catch (RuntimeException e) {
				DebugLog.log(tag,
						"onReceiveRegisterClient(): " + e.getMessage());
			}
		}

		protected void onReceiveScanTaskComplete(ScannerStatistics statistics,
				int seqId) {
			Log.e("test", "test");

			// Sets threatsFound from the detected count, then appends the footer and the
			// statistics, one line per counter, after the lines added during the scan.
			threatsFound = statistics.getDetectedCount() > 0L;
			reportLog.append(String.format(
					"=========================================%n", new Object[0]));
			DateFormat dateFormat = DateFormat.getDateTimeInstance();
			String date = dateFormat.format(new Date());
			reportLog.append(String.format("Scan ended on: %s%n", new Object[] {
					date }));
			reportLog.append(String.format("Definition files version: %s%n",
					new Object[] { statistics.getDatFileVersion() }));
			reportLog.append(String.format("Engine version: %s%n",
					new Object[] { statistics.getSdkVersion() }));
			reportLog.append(String.format(
					"Total number of infections found: %d%n",
					new Object[] { Long.valueOf(statistics.getDetectedCount()) }));
			reportLog.append(String.format("Total number of files scanned: %d%n",
					new Object[] { Long.valueOf(statistics.getFilesCount()) }));
			reportLog
					.append(String.format(
							"Total number of packages scanned: %d%n",
							new Object[] { Long.valueOf(statistics
									.getPackagesCount()) }));
			reportLog.append(String.format(
					"Total number of objects processed: %d%n", new Object[] { Long
							.valueOf(statistics.getProcessedCount()) }));
			reportLog.append(String.format("Total number of failures: %d%n",
					new Object[] { Long.valueOf(statistics.getFailedCount()) }));

			DebugLog.log(tag,
					"reportLog(): " + ScanController.this.reportLog.toString());
			// Saves only when saveReport is true, defaulting to true, so the file holds the report
			// of the last completed scan.
			if (appContext.getSharedPreferences("scanEngine",
					Context.MODE_PRIVATE).getBoolean("saveReport", true)) {
				saveReportLog(appContext, reportLog);
			}
			// Returning to status 0 lets the next startScanAll begin a new scan instead of sending
			// code 13.
			scanStatus = 0;
		}

		protected void onReceiveScannerNotification(
				ScannerNotificationMessage message) {
			try {
				String name = message.getObjectName()
						+ message.getArchiveName();
				// With a containing package the name is that package plus the archive name, and
				// otherwise the object name plus the archive name.
				if (message.getContainingPackage() != null) {
					name = String.format("%s%s",
							new Object[] {
									message.getContainingPackage(),
									message.getArchiveName() });
				} else {
					name = message.getObjectName() + message.getArchiveName();
				}
				// Only detections produce output: a Threat goes to the listener and
				// detectedThreats, and a line such as "name: detection [Trojan]" goes to the
				// report. A RuntimeException, including one from a null listener, is logged and
				// the notification dropped.
				if (message.isDetection()) {
					ScanController.ThreatLabel threatName = new ScanController.ThreatLabel(
							message.getDetectionType());
					String notificationMessage = String.format(
							"%s: %s [%s]%n", new Object[] { name,
									message.getDetectionName(), threatName });
					Threat newThreat = new Threat();
					newThreat.objectName = name;
					newThreat.detectionName = message.getDetectionName();
					getListener().onThreatDetected(newThreat);
					detectedThreats.add(newThreat);
					reportLog.append(notificationMessage);

				}
			} catch (RuntimeException e) {
				DebugLog.log(tag,
						"onReceiveScannerNotification(): " + e.getMessage());
			}
		}
	}

	/**
	 * Differs from BaseMessenger by putting the scanner id captured at construction into
	 * Message.arg1, while the arg1 parameter becomes Message.arg2; only RemoteException is caught.
	 */
	class ScannerMessenger extends ScanController.BaseMessenger {
		private final int clientId;

		public ScannerMessenger(Messenger serviceMessenger,
				Messenger replyMessenger, int scannerId) {
			super(serviceMessenger, replyMessenger);
			clientId = scannerId;
		}

		void sendMessage(int messageId, Object object) {
			sendMessageWithArg(messageId, 0, object);
		}

		void sendMessageWithArg(int messageId, int arg1, Object object) {
			try {
				Message msg = Message.obtain(null, messageId, clientId, arg1,
						object);
				msg.replyTo = super.replyMessenger;
				super.serviceMessenger.send(msg);
			} catch (RemoteException e) {
				DebugLog.log(tag,
						"sendMessageToService(): " + e.getMessage());
			}
		}
	}

	/**
	 * Sends with Message.arg1 fixed at 0 and the arg1 parameter as Message.arg2, replying to the
	 * given reply messenger.
	 */
	class BaseMessenger {
		private final Messenger replyMessenger;
		private final Messenger serviceMessenger;

		public BaseMessenger(Messenger serviceMessenger,
				Messenger replyMessenger) {
			this.serviceMessenger = serviceMessenger;
			this.replyMessenger = replyMessenger;
		}

		void sendMessage(int messageId, Object object) {
			sendMessageWithArg(messageId, 0, object);
		}

		void sendMessageWithArg(int messageId, int arg1, Object object) {
			try {
				Message msg = Message.obtain(null, messageId, 0, arg1, object);
				msg.replyTo = replyMessenger;
				serviceMessenger.send(msg);
			} catch (RemoteException e) {
				DebugLog.log(tag,
						"sendMessageToService(): " + e.getMessage());
			}
		}
	}

	class LocationResolver {
		final String rootPath = "/";

		LocationResolver() {
		}

		/**
		 * A null storage state selects the data directory, and any other state selects external
		 * storage. A missing directory is created, and the returned absolute path ends with a
		 * separator, so "/x" becomes "/x/".
		 */
		String getRootPath() {
			File location = null;
			if (Environment.getExternalStorageState() == null) {
				location = new File(Environment.getDataDirectory() + "/");
			} else if (Environment.getExternalStorageState() != null) {
				location = new File(Environment.getExternalStorageDirectory()
						+ "/");
			}
			if (!location.exists()) {
				location.mkdir();
			}
			String result = location.getAbsolutePath() + File.separator;
			DebugLog.log(tag, "location is: " + result);
			return result;
		}
	}

	/**
	 * Turns a detection type into a category name: values 0 to 27 index categoryNames, so 24 gives
	 * "Trojan", and 28 or more gives "Undetermined".
	 */
	class ThreatLabel {
		private final int categoryId = 28;
		VseDetectionType detectionType;

		public ThreatLabel(VseDetectionType detectionType) {
			this.detectionType = detectionType;
		}

		public String toString() {
			int type = detectionType.valueOf();
			if (type >= 28) {
				return "Undetermined";
			}
			return ScanController.this.categoryNames[type];
		}
	}

	public class VolumeFinder {
		private StorageManager storageManager;
		/**
		 * getVolumePaths is looked up by reflection. If it is absent this stays null, and
		 * getVolumePaths() returns null.
		 */
		private Method getVolumePathsMethod;

		public VolumeFinder() {
			storageManager = (StorageManager) appContext
					.getSystemService(Context.STORAGE_SERVICE);
			try {
				getVolumePathsMethod = storageManager.getClass().getMethod(
						"getVolumePaths");
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			}
		}

		/**
		 * Reflection failures are printed and yield null, which scanVolumes treats as having no
		 * volumes to send.
		 */
		public String[] getVolumePaths() {
			String[] strings = null;
			if (getVolumePathsMethod == null) {
				return strings;
			}
			try {
				strings = (String[]) getVolumePathsMethod.invoke(storageManager);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
			return strings;

		}
	};

	private Intent protectionIntent;
	private final Boolean debugFlag = false;
	Context appContext;
	Activity activity = new Activity();
	List<Threat> detectedThreats;
	private Messenger serviceMessenger;
	/**
	 * Holds 28 entries, indices 0 to 27, which matches the limit of 28 checked in ThreatLabel.
	 */
	private final String[] categoryNames = { "None", "Virus", "Adware",
			"Application", "Backdoor", "Bomb", "Boot Sector Virus",
			"Denial of Services", "Dialer", "Downloader", "Exploit",
			"Garbage", "Joke", "Macro Virus", "Mass Mailer",
			"Mis-disinfected Macro Virus", "NetWorm", "P2PWorm", "Proxy",
			"Password Stealer", "based on Remote Template", "Security Risk",
			"Spyware", "Tool", "Trojan", "Hidden Process", "Injected Code",
			"Packer" };
	/**
	 * The status checks in this class use the literals 0 and 3, which equal STATUS_IDLE and
	 * STATUS_SCANNING.
	 */
	final int STATUS_IDLE = 0;
	final int STATUS_READY = 1;
	final int STATUS_PAUSED = 2;
	final int STATUS_SCANNING = 3;
	private int scanStatus = 0;
	/**
	 * A value of -1 means that no registration reply has arrived; restoreState registers in that
	 * case.
	 */
	private int scannerId = -1;
	private boolean threatsFound = false;
	private String taskName = "";
	private Bundle savedState = null;
	private StringBuilder reportLog = null;
	/**
	 * Declared after activity, so field initialization order gives the handler a non-null
	 * Activity, and replyMessenger, declared next, wraps this handler.
	 */
	private final ScannerClientHandler handler = new ScannerClientHandler(
			activity);
	private final Messenger replyMessenger = new Messenger(handler);
	private final PowerManager.WakeLock wakeLock;
	private static String tag = ScanController.class.getSimpleName();
}
