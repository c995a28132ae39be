/*
 * Keeps one shared monitor that reports apps which start running after monitoring begins. start2
 * stores the context and callback, takes a first snapshot of running non-system packages into
 * cachedApps, then launches a ScanThread that re-reads the list and compares it with that cache.
 * stop clears the flag the thread polls.
 */
package com.misarel.process;

import android.content.Context;

import com.sydeLia.util.DebugLog;

import java.util.ArrayList;
import java.util.List;

public class ProcessMonitor {
	private static final int SCAN_INTERVAL_MS = 3000;
	List<String> cachedApps = new ArrayList<String>();
	ProcessCallback callback;
	List<String> runningApps;
	/**
	 * Read by ScanThread on each loop; setting it false ends the thread after its current pass.
	 */
	Boolean running = false;
	private static ProcessMonitor instance = null;
	private android.content.Context context = null;

	private ProcessMonitor() {
	}

	public static ProcessMonitor getInstance() {
		if (instance == null)
			instance = new ProcessMonitor();
		return instance;
	}

	public Boolean isRunning(){
		return this.running;
	}
	
	public void start2(Context ctx, ProcessCallback cb) {
		this.context = ctx;
		this.callback = cb;
		this.running = true;
		// The first snapshot is cached before the thread starts, so apps already running at start
		// are not reported on the first scan.
		refreshRunningApps();
		cacheRunningApps();
		startScanThread();
	}

	final void refreshRunningApps() {
		if (context != null) {
			runningApps = ProcessUtil.getRunningNonSystemApps(context);
		}
	}

	private void startScanThread() {
		new ScanThread(this).start();
	}

	/**
	 * Replaces the snapshot with the latest runningApps, so the next scan reports only packages
	 * absent from this one.
	 */
	final void cacheRunningApps() {
		cachedApps.clear();
		cachedApps.addAll(runningApps);
	}

	public void stop() {
		DebugLog.log("ProcessMonitorService", "stop !");
		this.running = false;
	}

}
