/*
 * Polls the monitor every three seconds while its running flag is set. Each pass refreshes the
 * running-app list, calls the callback for every package missing from the previous snapshot, then
 * saves the current list as the new snapshot.
 */
package com.misarel.process;

import com.sydeLia.util.DebugLog;

import java.util.Iterator;

class ScanThread extends Thread {
	final ProcessMonitor monitor;

	ScanThread(ProcessMonitor monitor) {
		this.monitor = monitor;
	}

	public void run() {
		while (monitor.running) {
			try {
				// Sleeps before the first scan, so a stop can take up to three seconds to end the
				// loop.
				sleep(3000L);
				DebugLog.log("cj", "startScanRunningApp>......");
				monitor.refreshRunningApps();
				Iterator<String> it = monitor.runningApps.iterator();
				DebugLog.log("cj", "当前：" + monitor.runningApps);
				DebugLog.log("cj", "缓存：" + monitor.cachedApps);
				while (it.hasNext()) {
					String pack = it.next();
					if (!monitor.cachedApps.contains(pack)) {
						monitor.callback.onProcessFound(pack);
					}
				}
				monitor.cacheRunningApps();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
}
