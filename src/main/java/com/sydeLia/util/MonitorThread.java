/*
 * Polls on behalf of ProcessMonitorService. Every 3 s it refreshes the service's list of running
 * non-system packages, starts a package scan for each one missing from the previous snapshot, and
 * then replaces the snapshot with the current set. It loops while the static running flag is true;
 * any exception, including interruption during sleep, is logged and ends the thread.
 */
package com.sydeLia.util;

import com.mivelor.scanenginetester.MivelorActiveMalwareProtectionService;

import java.io.PrintWriter;
import java.io.StringWriter;

class MonitorThread extends Thread {

	final ProcessMonitorService service;

	MonitorThread(ProcessMonitorService service) {
		this.service = service;
	}

	@Override
	public void run() {
		try {
			// The flag is tested once per cycle, so stopping takes effect only after the current
			// sleep and pass.
			while (ProcessMonitorService.running) {
				DebugLog.log("thread", "process monitor is well running ... "
						+ service.snapshotPackages.size());
				Thread.sleep(3000);
				service.refreshInstalledPackages();
				DebugLog.log("thread", "size = " + service.installedPackages.size());
				for(String currentPkg : service.installedPackages) {
					if (!service.snapshotPackages.containsKey(currentPkg)) {
						DebugLog.log(" new ", currentPkg);
						ScanLauncher.startPackageScan(
								service,
								currentPkg,
								MivelorActiveMalwareProtectionService.class,
								Boolean.valueOf(ScanController.isPuaEnabled()));
					}
				}
				
				// The snapshot is updated after the scans, so a package still present next cycle
				// is not scanned again; one that disappears and returns is scanned again.
				service.copySnapshot();
			}
		} catch (Exception e1) {
			StringWriter writer = new StringWriter();
			e1.printStackTrace(new PrintWriter(writer, true));
			DebugLog.log("error", writer.toString());
		}
	}
}
