/*
 * Checks that a quick scan started through ScanController shows a dialog while it runs and closes
 * that dialog once results arrive. In the first test, an installed package whose file the scan
 * helpers flag is running as a real process. The scan request for that process is run through the
 * malware protection service, and the recorder then gets a result with the expected detection.
 * With no such process, the second test expects the dialog to close by itself, one progress report
 * of 100 and an empty result list.
 */
package com.sydeLia.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;

import com.galletro.MyDialog;
import com.mivelor.scanenginetester.MivelorActiveMalwareProtectionService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import testsupport.ScanFiles;
import testsupport.ScanRecorder;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ScanLauncherTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * A fully set-up activity, so that the scan's dialog can be shown on top of it.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Collects the progress values and the final results that the scan reports.
     */
    private final ScanRecorder recorder = new ScanRecorder();

    @Test
    public void quickScanOfRunningAppsShowsProgressUntilDone() throws Exception {
        ScanFiles.install(app, "qs.bad.app", ScanFiles.write(ScanFiles.folder("launcher"), "bad.apk", true));
        // Keeps the package running, which is what makes the quick scan pick it up.
        Process running = ScanFiles.startApp("qs.bad.app");
        try {
            ScanController.startScan(activity, recorder, true, false);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog instanceof MyDialog && dialog.isShowing());
            Intent scan = shadowOf(app).getNextStartedService();
            assertEquals("qs.bad.app", scan.getData().getSchemeSpecificPart());

            Robolectric.buildIntentService(MivelorActiveMalwareProtectionService.class, scan).create().handleIntent();
            // The result arrives asynchronously after the service has run, so the test polls for
            // it.
            ScanFiles.await(() -> recorder.finalResults != null);
            assertEquals(ScanFiles.DETECTION, recorder.finalResults.get(0).detectionName);
            assertFalse(dialog.isShowing());
        } finally {
            running.destroyForcibly().waitFor();
        }
    }

    @Test
    public void dialogClosesAtOnceWithoutJobs() {
        ScanController.startScan(activity, recorder, true, false);
        // With nothing to scan the dialog is still created, then dismissed without any service
        // being run.
        ScanFiles.await(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(List.of(100), recorder.progress);
        assertEquals(List.of(), recorder.finalResults);
    }
}
