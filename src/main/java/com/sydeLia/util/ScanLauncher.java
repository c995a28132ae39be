/*
 * Fans a scan out over running non-system apps. startScanAll stores the context and listeners in
 * static fields, starts one package-scan intent per app and spreads the apps round-robin over five
 * service classes. It then passes the process listener, the app count and the scan listener to the
 * detection receiver. The process monitor is started or stopped only when its running state
 * requires it.
 */
package com.sydeLia.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.misarel.process.ProcessUtil;
import com.mivelor.av.DefHandler;
import com.mivelor.av.MPIntentServiceBase;
import com.mivelor.scanenginetester.MivelorActiveMalwareProtectionService;
import com.mivelor.scanenginetester.MivelorActiveMalwareProtectionService2;
import com.mivelor.scanenginetester.MivelorActiveMalwareProtectionService3;
import com.mivelor.scanenginetester.MivelorActiveMalwareProtectionService4;
import com.mivelor.scanenginetester.MivelorActiveMalwareProtectionService5;
import com.mivelor.scanenginetester.MivelorMalwareDetectedReceiver;
import com.galletro.MyDialog;

import java.util.ArrayList;
import java.util.List;

public class ScanLauncher {
	static List<ActivityManager.RunningAppProcessInfo> runningProcesses;
	static ProcessListener listenerRef;
	static ScanListener listener;
	private static Context appContext;

	public static Boolean pua = false;

	/**
	 * startScanAll Starts a package scan for every app listed by ProcessUtil,
	 * spread over the five protection services.
	 */
	public static void startScanAll(Context context,
			final ProcessListener processListener, Boolean progress,
			Boolean pua) {
		
		MyDialog dialog = new MyDialog(context);
		if (progress) {
			dialog.show();
		}
		ScanLauncher.appContext = context;
		ScanLauncher.listenerRef = processListener;
		ScanLauncher.listener = ScanController.getListener();
		ScanLauncher.pua = pua;
		// Every app gets its own intent, and the loop index decides which service class receives
		// it.
		List<String> processes = (ArrayList) ProcessUtil.getRunningNonSystemApps(context);
		int size = processes.size();
		for (int i = 0; i < size; i++) {
			String appName = processes.get(i);
			ScanLauncher.startPackageScan(ScanLauncher.appContext, appName,
					ScanLauncher.serviceForIndex(i), pua);
		}

		// Called after all scan intents are started, with the app count, so the receiver gets the
		// total number of scans launched.
		MivelorMalwareDetectedReceiver
				.setMainListener(processListener, size, listener);

		// The dialog gets the app count as progress, whether or not it was shown.
		dialog.setProgress(size);

	}

	/**
	 * Picks a service by index modulo 5, so index 7 gives 7 % 5 = 2 and the third service class.
	 */
	private static Class<?> serviceForIndex(int index) {
		Class<?> serviceToLaunch = null;
		if (index % 5 == 0) {
			serviceToLaunch = MivelorActiveMalwareProtectionService.class;
		} else if (index % 5 == 1) {
			serviceToLaunch = MivelorActiveMalwareProtectionService2.class;
		} else if (index % 5 == 2) {
			serviceToLaunch = MivelorActiveMalwareProtectionService3.class;
		} else if (index % 5 == 3) {
			serviceToLaunch = MivelorActiveMalwareProtectionService4.class;
		} else if (index % 5 == 4) {
			serviceToLaunch = MivelorActiveMalwareProtectionService5.class;
		}
		return serviceToLaunch;
	}

	/**
	 * startPackageScan Starts the scanning of the provided package.
	 * 
	 * @param context
	 *            The app context.
	 * 
	 * @param appName
	 *            name of the package
	 * 
	 * @return void
	 * @throws none
	 */
	public static void startPackageScan(Context context, String appName,
			Class<?> clazz, Boolean pua) {
		if (context == null) {
			DebugLog.log("error", "null!!!!!!!!!!!!!!!!!!!!!!");
		}
		Intent intent = MPIntentServiceBase.getScanPackageIntent(context,
				clazz, appName);
		SharedPreferences prefs = context.getSharedPreferences("scanEngine",
				context.MODE_PRIVATE);
		// The key and definitions path come from the "scanEngine" preferences that ScanController
		// writes, falling back to an empty key and DefHandler's directory. The pua argument is
		// used only when no enablePua preference exists.
		intent.putExtra("cloudAccessKey",
				prefs.getString("cloudAccessKey", ""));
		intent.putExtra("datFileLocation",
				prefs.getString("datFileLocation", DefHandler.getDefsDir(context) ));
		intent.putExtra("enablePua", prefs.getBoolean("enablePua", pua));
		context.startService(intent);
	}

	public static void startProcessMonitor(Context context) {

		// Checks isRunning first, so repeated calls start at most one monitor, and stop only acts
		// on a running one.
		if (!ProcessMonitorService.isRunning()) {
			context.startService(new Intent(context, ProcessMonitorService.class));
		}
		
	}

	public static void stopProcessMonitor(Context context) {

		if (ProcessMonitorService.isRunning()) {
			context.stopService(new Intent(context, ProcessMonitorService.class));
			
		}
	}

}
