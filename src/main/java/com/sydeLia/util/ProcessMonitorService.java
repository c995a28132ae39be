/*
 * Watches running non-system apps. onCreate fills installedPackages and the snapshot. The first
 * onStart sets running and starts a MonitorThread, which calls refreshInstalledPackages and
 * copySnapshot each cycle. onDestroy clears running, so the loop exits at its next check.
 * knownPackages holds the current packages as keys with value "0", and snapshotPackages holds the
 * previous cycle's copy.
 */
package com.sydeLia.util;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.misarel.process.ProcessUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProcessMonitorService extends Service {

	static volatile Boolean running = false;

	private static ScanItem lastResult = null;

	private static final String DEFAULT_VALUE = "0";
	private final Map<String, String> knownPackages = new HashMap<String, String>();

	Map<String, String> snapshotPackages = new HashMap<String, String>();
	List<String> installedPackages = null;

	// API for external check thread status
	public static Boolean isRunning() {
		return running;
	}

	final void refreshInstalledPackages() {
		if (installedPackages != null && !installedPackages.isEmpty()) {
			installedPackages.clear();
			knownPackages.clear();
		}

		installedPackages = ProcessUtil.getRunningNonSystemApps(this);

		// Each package is added once with the value "0", so duplicates in the list collapse to one
		// key.
		for (String pkg : installedPackages) {
			if (!knownPackages.containsKey(pkg)) {
				knownPackages.put(pkg, DEFAULT_VALUE);
			}
		}
	}

	private void startMonitorThread() {
		new MonitorThread(this).start();
	}

	public static void setLastResult(ScanItem item) {
		// Results are kept only while the monitor is running.
		if (!running)
			return;
		ProcessMonitorService.lastResult = item;
	}

	final void copySnapshot() {
		snapshotPackages.clear();
		// The snapshot is a separate map, so clearing knownPackages on the next refresh leaves it
		// intact for comparison.
		snapshotPackages.putAll(knownPackages);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		refreshInstalledPackages();
		copySnapshot();
	}

	@Override
	public void onDestroy() {
		running = false;
	}

	@Override
	public void onStart(Intent intent, int startId) {
		if (running)
			return;
		running = true;
		// Only the first onStart starts a thread, so repeated starts keep a single monitor.
		startMonitorThread();
	}

}
