/*
 * Talks to the bound MivelorMalwareProtectionService the way a client would, through a pair of
 * Messengers. Client records each reply type on the handler side. send() puts the scanner id from
 * registration into arg1 and sets replyTo so replies come back to Client. The single test depends
 * on its order: registration must finish first, because every later message carries the scanner
 * id. It then runs a folder scan, queries information and statistics, scans with and without an
 * exclusion, and watches a folder for a new file, checking that the watched folder is persisted.
 */
package com.mivelor.av;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;
import android.os.FileObserver;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.mivelor.scanenginetester.MivelorMalwareProtectionService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import testsupport.ScanFiles;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ScannerServiceTest {

    /** The client side, as ScanController's handler. */
    static class Client extends MPServiceClientHandler<ContextWrapper> {
        /**
         * Stays -1 until the registration reply arrives; the test waits for a positive id.
         */
        int scannerId = -1;
        final List<ScannerNotificationMessage> detections = new ArrayList<>();
        ScannerStatistics completed;
        ScannerStatistics statistics;
        ScannerInformation information;

        Client(ContextWrapper context) {
            super(context);
        }

        @Override
        protected void onReceiveRegisterClient(int scannerId, int code) {
            this.scannerId = scannerId;
        }

        @Override
        protected void onReceiveScannerNotification(ScannerNotificationMessage message) {
            // Only detection notifications are kept, so the detections list lines up with flagged
            // files.
            if (message.isDetection()) {
                detections.add(message);
            }
        }

        @Override
        protected void onReceiveScanTaskComplete(ScannerStatistics statistics, int code) {
            completed = statistics;
        }

        @Override
        protected void onReceiveScannerStatistics(ScannerStatistics statistics, int code) {
            this.statistics = statistics;
        }

        @Override
        protected void onReceiveScannerInformation(ScannerInformation information, int code) {
            this.information = information;
        }
    }

    private Messenger service;
    private Messenger reply;
    private Client client;

    private void send(int what, Object obj) throws RemoteException {
        // arg1 carries the scanner id, which is -1 if the registration reply has not arrived yet.
        Message msg = Message.obtain(null, what, client.scannerId, 0, obj);
        msg.replyTo = reply;
        service.send(msg);
    }

    private long scan(String folder) throws RemoteException {
        // Clearing completed before sending makes the wait see this scan's completion and not a
        // previous one.
        client.completed = null;
        send(MPServiceBase.MSG_START_SCAN_FOLDER, folder);
        ScanFiles.await(() -> client.completed != null);
        return client.completed.getDetectedCount();
    }

    @Test
    public void registersScansReportsExcludesAndWatches() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The intent tells the service where the definition files are; the same intent is used for
        // onBind.
        Intent intent = new Intent(app, MivelorMalwareProtectionService.class)
                .putExtra(ScannerBase.DAT_FILE_LOCATION_KEY, DefHandler.getDefsDir(app));
        ServiceController<MivelorMalwareProtectionService> controller =
                Robolectric.buildService(MivelorMalwareProtectionService.class, intent).create();
        // onBind is called directly on the created service, and its binder is wrapped in a
        // Messenger for sending.
        service = new Messenger(controller.get().onBind(intent));
        // Delivers a start command with flags 0 and start id 1 after the bind.
        controller.startCommand(0, 1);
        client = new Client(app);
        reply = new Messenger(client);
        File folder = ScanFiles.folder("bound");
        File bad = ScanFiles.write(folder, "bad.bin", true);
        ScanFiles.write(folder, "good.bin", false);

        send(MPServiceBase.MSG_REGISTER_CLIENT, "client");
        ScanFiles.await(() -> client.scannerId > 0);
        // The folder holds one flagged and one clean file, giving one detection out of two files.
        assertEquals(1, scan(folder.getPath()));
        assertEquals(bad.getPath(), client.detections.get(0).getObjectName());
        assertEquals(ScanFiles.DETECTION, client.detections.get(0).getDetectionName());
        assertEquals(2, client.completed.getFilesCount());

        send(MPServiceBase.MSG_GET_SCANNER_INFORMATION, null);
        send(MPServiceBase.MSG_GET_SCANNER_STATISTICS, null);
        ScanFiles.await(() -> client.information != null && client.statistics != null);
        assertEquals("1", client.information.getDatId());
        assertEquals("1.0.0", client.statistics.getEngineVersion());

        // A file URI built from the bad file's path. Adding it as an exclusion drops the count to
        // 0, and removing it restores 1.
        Uri exclusion = Uri.fromParts("file", bad.getPath(), null);
        send(MPServiceBase.MSG_ADD_EXCLUSION, exclusion);
        assertEquals(0, scan(folder.getPath()));
        send(MPServiceBase.MSG_REMOVE_EXCLUSION, exclusion);
        assertEquals(1, scan(folder.getPath()));

        File watched = ScanFiles.folder("watched");
        send(MPServiceBase.MSG_ADD_FOLDER_TO_MONITOR, watched.getPath());
        send(MPServiceBase.MSG_START_WATCHING, null);
        ScanFiles.await(() -> true);
        ScanFiles.write(watched, "new.bin", true);
        // Robolectric's FileObserver reports no CLOSE_WRITE: the test hands the observers the kernel's event.
        for (Object observer : (List<?>) ReflectionHelpers.getField(controller.get(), "mObservers")) {
            ((FileObserver) observer).onEvent(FileObserver.CLOSE_WRITE, "new.bin");
        }
        // Waits for a malware-info broadcast whose data path is the new file inside the watched
        // folder.
        ScanFiles.await(() -> shadowOf(app).getBroadcastIntents().stream().anyMatch(i ->
                MPServiceBase.ACTION_INFO_MALWARE_DETECTED.equals(i.getAction())
                        && i.getData().getSchemeSpecificPart().equals(watched.getPath() + "/new.bin")));
        send(MPServiceBase.MSG_STOP_WATCHING, null);
        ScanFiles.await(() -> true);
        // After watching stops, the persistedObservers file in the app's files directory still
        // names the watched folder.
        assertTrue(new String(Files.readAllBytes(app.getFileStreamPath("persistedObservers").toPath()))
                .contains(watched.getPath()));
    }
}
