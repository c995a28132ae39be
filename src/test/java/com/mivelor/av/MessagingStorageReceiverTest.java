/*
 * Registers concrete subclasses of the generic SMS and storage receivers. For SMS, it sends an
 * ordered broadcast whose second PDU contains the marker and checks two things: the recorder gets
 * one detection, and the receiver aborts the broadcast. For storage, it delivers a media-mounted
 * intent for a folder and checks that this starts a folder-scan service. Running that service must
 * end with a completion broadcast carrying the detection name.
 */
package com.mivelor.av;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import com.mivelor.scanenginetester.MivelorActiveMalwareProtectionService;
import com.mivelor.scanenginetester.MivelorMalwareDetectedReceiver;
import com.mivelor.scanenginetester.MivelorScanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;

import testsupport.ScanFiles;
import testsupport.ScanRecorder;

/** The two receivers are the caller's to subclass and register: the test does that part. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MessagingStorageReceiverTest {
    /**
     * The empty subclasses fix the scanner and detection-receiver type arguments so the receivers
     * can be instantiated and registered.
     */
    public static class SmsReceiver extends MPMessagingReceiver<MivelorScanner, MivelorMalwareDetectedReceiver> {
    }

    public static class StorageReceiver extends MPStorageEventsReceiver<MivelorActiveMalwareProtectionService> {
    }

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void scansAnIncomingSms() {
        ScanRecorder recorder = new ScanRecorder();
        // The recorder becomes the static main listener, so detections from the receiver's scan
        // are added to recorder.items.
        MivelorMalwareDetectedReceiver.setMainListener(null, 0, recorder);
        SmsReceiver receiver = new SmsReceiver();
        app.registerReceiver(receiver, new IntentFilter("android.provider.Telephony.SMS_RECEIVED"));

        Intent sms = new Intent("android.provider.Telephony.SMS_RECEIVED")
                .putExtra("pdus", new Object[] {"hello".getBytes(), ("pdu " + ScanFiles.MARKER).getBytes()});
        app.sendOrderedBroadcast(sms, null);
        // The scan result arrives asynchronously, so the test waits until one item has been
        // recorded.
        ScanFiles.await(() -> recorder.items.size() == 1);

        assertEquals(ScanFiles.DETECTION, recorder.items.get(0).detectionName);
        // After a detection, the receiver aborts the ordered broadcast so that later receivers do
        // not get the message.
        assertTrue(shadowOf(receiver).isBroadcastAborted());
    }

    @Test
    public void scansAMountedStorage() throws Exception {
        File storage = ScanFiles.folder("mounted card");
        ScanFiles.write(storage, "bad.bin", true);
        // onReceive is called directly. The intent's data is a file URI of the mounted folder,
        // which holds one flagged file.
        new StorageReceiver().onReceive(app, new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.fromFile(storage)));

        Intent scan = shadowOf(app).getNextStartedService();
        assertEquals(MPIntentServiceBase.ACTION_SCAN_FOLDER, scan.getAction());
        Robolectric.buildIntentService(MivelorActiveMalwareProtectionService.class, scan).create().handleIntent();
        // The detection broadcast comes first, so the completion broadcast is at index 1.
        Intent done = shadowOf(app).getBroadcastIntents().get(1);
        assertEquals(MPIntentServiceBase.ACTION_JOB_COMPLETED, done.getAction());
        assertEquals(ScanFiles.DETECTION, done.getStringExtra(ScannerBase.DETECTION_NAME_KEY));
    }
}
