/*
 * Checks that the process monitor notices an app process starting and has it scanned, and
 * separately that the root check reads the build tags. The first test installs a package whose
 * file the scan helpers flag and starts the monitor through ScanLauncher. It then builds the
 * service from the intent that was started and launches a real process for that package. Once the
 * monitor asks for a scan, the test runs the malware protection service on that request and checks
 * the detection broadcast.
 */
package com.sydeLia.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.mivelor.av.MPIntentServiceBase;
import com.mivelor.scanenginetester.MivelorActiveMalwareProtectionService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;

import testsupport.ScanFiles;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ProcessMonitorTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void scansAnAppThatStarts() throws Exception {
        // The package's file is written by the test helper so that scanning reports
        // ScanFiles.DETECTION for it.
        ScanFiles.install(app, "pm.bad.app", ScanFiles.write(ScanFiles.folder("monitor"), "bad.apk", true));
        ScanLauncher.startProcessMonitor(app);
        // The monitor service is built from the intent that startProcessMonitor started, not from
        // a new one.
        ServiceController<ProcessMonitorService> monitor = Robolectric.buildService(ProcessMonitorService.class,
                shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        assertTrue(ProcessMonitorService.isRunning());
        Process started = ScanFiles.startApp("pm.bad.app");
        try {
            // The monitor reacts on its own schedule, so the test polls until it has started a
            // scan service.
            ScanFiles.await(() -> shadowOf(app).peekNextStartedService() != null);
            Intent scan = shadowOf(app).getNextStartedService();
            // The scan request names the package as the scheme-specific part of its data URI.
            assertEquals("pm.bad.app", scan.getData().getSchemeSpecificPart());
            // handleIntent runs the scan at once on the test thread, so its broadcast exists when
            // the next line reads it.
            Robolectric.buildIntentService(MivelorActiveMalwareProtectionService.class, scan).create().handleIntent();
            assertEquals(ScanFiles.DETECTION, shadowOf(app).getBroadcastIntents().get(0)
                    .getStringExtra("detectionName"));
            assertEquals(MPIntentServiceBase.ACTION_MALWARE_DETECTED, shadowOf(app).getBroadcastIntents().get(0)
                    .getAction());
        } finally {
            // Kills the process and stops the monitor even when a check fails, so neither outlives
            // the test; destroying the monitor clears isRunning.
            started.destroyForcibly().waitFor();
            monitor.destroy();
        }
        assertFalse(ProcessMonitorService.isRunning());
    }

    @Test
    public void rootCheckAnswers() {
        assertFalse(RootUtils.isRooted());
        // With "test-keys" build tags the device counts as rooted; the default tags do not.
        ShadowBuild.setTags("test-keys");
        assertTrue(RootUtils.isRooted());
    }
}
