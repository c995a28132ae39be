/*
 * Runs the protection intent services synchronously and reads back every broadcast the application
 * has collected, written as action plus detection name. The file-scan, folder-scan and
 * package-scan intents each end in a completion broadcast. A malware broadcast comes before the
 * completion only when something is flagged. The shared recorder, registered as the static main
 * listener, collects progress, results, items and statuses across the three runs. An excluded
 * package is skipped, which leaves a completion with an empty detection name.
 */
package com.mivelor.av;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.mivelor.scanenginetester.MivelorActiveMalwareProtectionService;
import com.mivelor.scanenginetester.MivelorActiveMalwareProtectionService3;
import com.mivelor.scanenginetester.MivelorMalwareDetectedReceiver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import testsupport.ScanFiles;
import testsupport.ScanRecorder;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ProtectionServiceTest {
    private Application app;
    private final ScanRecorder recorder = new ScanRecorder();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The listeners are static on MivelorMalwareDetectedReceiver, so the progress listener is
        // reset before each test.
        MivelorMalwareDetectedReceiver.setProgressListener(null);
    }

    /**
     * Handles the intent on the test thread, then lists all broadcasts collected so far, including
     * those from earlier runs in the same test.
     */
    private List<String> run(Class<? extends MPIntentServiceBase<?, ?>> service, Intent intent) {
        Robolectric.buildIntentService(service, intent).create().handleIntent();
        List<String> seen = new ArrayList<>();
        for (Intent broadcast : shadowOf(app).getBroadcastIntents()) {
            seen.add(broadcast.getAction() + " " + broadcast.getStringExtra("detectionName"));
        }
        return seen;
    }

    @Test
    public void scansAFileAndAFolderAndTellsTheListeners() throws Exception {
        File folder = ScanFiles.folder("protection");
        File bad = ScanFiles.write(folder, "bad.bin", true);
        File good = ScanFiles.write(folder, "good.bin", false);
        // The count 3 matches the three service runs that follow; the progress list holds one
        // entry per run.
        MivelorMalwareDetectedReceiver.setMainListener(recorder, 3, recorder);

        List<String> seen = run(MivelorActiveMalwareProtectionService.class,
                MPIntentServiceBase.getScanFileIntent(app, MivelorActiveMalwareProtectionService.class, bad.getPath()));
        assertEquals(List.of(MPIntentServiceBase.ACTION_MALWARE_DETECTED + " " + ScanFiles.DETECTION,
                MPIntentServiceBase.ACTION_JOB_COMPLETED + " " + ScanFiles.DETECTION), seen);
        // The clean file produces no result entry, so the results hold only the bad file and the
        // folder.
        run(MivelorActiveMalwareProtectionService.class,
                MPIntentServiceBase.getScanFileIntent(app, MivelorActiveMalwareProtectionService.class, good.getPath()));
        run(MivelorActiveMalwareProtectionService3.class,
                MPIntentServiceBase.getScanFolderIntent(app, MivelorActiveMalwareProtectionService3.class, folder.getPath()));
        // Final results are delivered asynchronously, so the test waits for them before checking.
        ScanFiles.await(() -> recorder.finalResults != null);

        assertEquals(List.of(33, 66, 100), recorder.progress);
        assertEquals(2, recorder.results.size());
        assertEquals(bad.getPath(), recorder.results.get(0).objectName);
        assertEquals(folder.getPath(), recorder.results.get(1).objectName);
        // Index 1 of the final results is the folder job, which includes bad.bin.
        assertEquals(ScanFiles.DETECTION, recorder.finalResults.get(1).detectionName);
        assertEquals(2, recorder.items.size());
        assertEquals(1, recorder.statuses.size());
    }

    @Test
    public void scansAnInstalledPackageUnlessExcluded() throws Exception {
        File apk = ScanFiles.write(ScanFiles.folder("packages"), "bad.apk", true);
        ScanFiles.install(app, "bad.app", apk);
        Intent intent = MPIntentServiceBase.getScanPackageIntent(app, MivelorActiveMalwareProtectionService.class,
                "bad.app");

        assertEquals(List.of(MPIntentServiceBase.ACTION_MALWARE_DETECTED + " " + ScanFiles.DETECTION,
                MPIntentServiceBase.ACTION_JOB_COMPLETED + " " + ScanFiles.DETECTION),
                run(MivelorActiveMalwareProtectionService.class, intent));

        // Clears the first run's broadcasts so that the list covers only the second run.
        shadowOf(app).clearBroadcastIntents();
        // Excluding the package by name in the exclusions preferences makes the same intent end
        // with only a completion and an empty detection name.
        app.getSharedPreferences(ExclusionsBase.EXCLUSIONS_KEY, 0).edit().putString("bad.app", "package").commit();
        assertEquals(List.of(MPIntentServiceBase.ACTION_JOB_COMPLETED + " "),
                run(MivelorActiveMalwareProtectionService.class, intent));
    }
}
