/*
 * Runs MivelorUpdateService against a local backend and reads the status of its last broadcast. A
 * check finds an incremental update. Applying it rewrites the definition file, and a second check
 * then reports up to date. Two more checks cover the default host through the proxy setting and a
 * server that lacks the files.
 */
package com.mivelor.av;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.mivelor.scanenginetester.MivelorUpdateService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import testsupport.Backend;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UpdateServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Adds the definitions folder, the license key and the base URL to the intent, then handles it
     * synchronously. It returns STATUS_KEY from the last broadcast, which must be an update-status
     * broadcast, or -1 if that extra is absent.
     */
    private int run(Intent intent, String baseUrl) {
        intent.putExtra(ScannerBase.DAT_FILE_LOCATION_KEY, DefHandler.getDefsDir(app))
                .putExtra(ScannerBase.LICENSE_KEY, "key").putExtra(UpdaterBase.UPDATE_BASE_URL, baseUrl);
        Robolectric.buildIntentService(MivelorUpdateService.class, intent).create().handleIntent();
        List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
        Intent status = broadcasts.get(broadcasts.size() - 1);
        assertEquals(UpdaterIntentServiceBase.ACTION_UPDATE_STATUS, status.getAction());
        return status.getIntExtra(UpdaterBase.STATUS_KEY, -1);
    }

    @Test
    public void checksAndMergesUpdatesFromTheServer() throws Exception {
        String baseUrl = Backend.start().url() + "/android/def5-an/";
        // Copies the bundled definition files so that there is a local definition version for the
        // server to compare against.
        DefHandler.copyDefinitionFilesFromResource(app);

        assertEquals(UpdaterBase.STATUS_INCREMENTAL_UPDATE_AVAILABLE,
                run(UpdaterIntentServiceBase.getCheckForUpdateIntent(app, MivelorUpdateService.class), baseUrl));
        assertEquals(UpdaterBase.STATUS_INCREMENTAL_UPDATE_APPLIED,
                run(UpdaterIntentServiceBase.getDefinitionUpdateIntent(app, MivelorUpdateService.class), baseUrl));
        File def = new File(DefHandler.getDefsDir(app), DefHandler.ANTIVIR_NAME);
        // The applied incremental update leaves the antivirus definition file with exactly the
        // content defId=2 followed by a newline.
        assertEquals("defId=2\n", new String(Files.readAllBytes(def.toPath())));
        assertEquals(UpdaterBase.STATUS_UP_TO_DATE,
                run(UpdaterIntentServiceBase.getCheckForUpdateIntent(app, MivelorUpdateService.class), baseUrl));
        // The default host answers through the proxy setting; a server without the files is a communication error.
        assertEquals(UpdaterBase.STATUS_UP_TO_DATE,
                run(UpdaterIntentServiceBase.getCheckForUpdateIntent(app, MivelorUpdateService.class),
                        "http://definitions.example/android/def5-an/"));
        assertEquals(UpdaterBase.STATUS_COMMUNICATION_ERROR,
                run(UpdaterIntentServiceBase.getCheckForUpdateIntent(app, MivelorUpdateService.class), Backend.start().url() + "/none/"));
    }
}
