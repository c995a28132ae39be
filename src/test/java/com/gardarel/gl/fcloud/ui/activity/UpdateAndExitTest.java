/*
 * Exercises the update offer on the main screen, the package download service and the double-back
 * exit, against a StubServer whose store holds the version table and the package files. publish()
 * adds a version row and its package bytes, and openMain() logs in, builds MainActivity and waits
 * for the update dialog to show. Confirming the dialog starts DownloaderService. Robolectric only
 * records that start, so the tests run the service with the recorded intent and then watch the
 * notification posted under the intent's id and the installer intent. withdrawVersions() runs
 * after each test and keeps only the 1.0.006 row in the version table.
 */
package com.gardarel.gl.fcloud.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Process;
import android.view.KeyEvent;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.gardarel.gl.fcloud.R;
import com.gardarel.gl.fcloud.service.DownloaderService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Random;

import stubserver.StubServer;
import testsupport.AppBackend;
import testsupport.BasicBackend;

@RunWith(RobolectricTestRunner.class)
public class UpdateAndExitTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The server returned by AppBackend.start() is shared by publish, openMain and the cleanup in
     * this instance.
     */
    private final StubServer server = AppBackend.start();
    /**
     * A 300 KiB package body, refilled from a Random seeded with 7 on every publish, so its bytes
     * are the same each time and can be compared byte for byte with the downloaded file.
     */
    private final byte[] apk = new byte[300 * 1024];
    /**
     * Incremented on each publish so that a later version has a later time; in the first test, 1.1
     * gets 1800000000000 and 1.2 gets 1800000000001. JUnit makes a new instance per test, so every
     * test starts from this value.
     */
    private long published = 1800000000000L;

    @After
    public void withdrawVersions() {
        // Drops every version row except 1.0.006, so that versions published by one test cannot
        // show up as an offer in another. The package files put into store.files are left in
        // place.
        server.store.table("yunAppVersions").removeIf(v -> !"1.0.006".equals(v.getString("versionNum")));
    }

    /** Publishes a version of the app with its package file, as the server's admin would. */
    private void publish(String version, boolean forced) {
        // The true argument makes the fastjson object keep its keys in insertion order.
        JSONObject row = new JSONObject(true);
        row.put("appType", "android");
        row.put("appName", "fcloud");
        row.put("versionNum", version);
        row.put("describe", "修复若干问题");
        row.put("forcedUpdate", forced);
        row.put("publishTime", published++);
        // The update URL is the same name the package bytes are stored under below, so a download
        // of this version fetches exactly these bytes.
        row.put("updateUrl", "fcloud-" + version + ".apk");
        server.store.save("yunAppVersions", row);
        new Random(7).nextBytes(apk);
        server.store.files.put("fcloud-" + version + ".apk", apk);
    }

    /** Opens the main screen; returns the update dialog it shows. */
    private Dialog openMain() {
        BasicBackend.login(app, "admin");
        Robolectric.buildActivity(MainActivity.class).setup();
        // The version check can finish after setup returns, so the test polls until a dialog is
        // showing; a dialog without the update title view does not count.
        AppBackend.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.txtDialogTitle) != null);
        return ShadowDialog.getLatestDialog();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void aNewerVersionIsOfferedLaterJustClosesTheOfferAndCancellingAForcedOneLeavesTheApp() {
        publish("1.1", false);
        Dialog offer = openMain();
        assertEquals("版本更新  V1.1", text(offer, R.id.txtDialogTitle));
        assertEquals("修复若干问题", text(offer, R.id.txtDialogDesc));
        // Cancelling a version that is not forced only closes the offer, and the process is left
        // running.
        offer.findViewById(R.id.txtDialogCancel).performClick();
        assertFalse(offer.isShowing());
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));

        // The forced version relabels the confirm button, and cancelling it kills the process.
        // ShadowProcess records the kill instead of ending the test run.
        publish("1.2", true);
        Dialog forced = openMain();
        assertEquals("版本更新  V1.2", text(forced, R.id.txtDialogTitle));
        assertEquals("强制更新", text(forced, R.id.txtDialogConfirm));
        forced.findViewById(R.id.txtDialogCancel).performClick();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void updatingDownloadsThePackageWithItsProgressNotificationThenAsksToInstallIt() throws Exception {
        publish("1.1", false);
        // Confirming starts DownloaderService; the recorded intent is then used to create the
        // service and deliver one start command by hand.
        openMain().findViewById(R.id.txtDialogConfirm).performClick();
        Intent download = shadowOf(app).getNextStartedService();
        assertEquals(DownloaderService.class.getName(), download.getComponent().getClassName());
        Robolectric.buildService(DownloaderService.class, download).create().startCommand(0, 1);
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        // The intent's "id" extra is the notification id the service posts under; -1 is only the
        // fallback when the extra is absent.
        Notification progress = shadowOf(notifications).getNotification(download.getIntExtra("id", -1));
        assertEquals("正在下载...", progress.extras.getString(Notification.EXTRA_TEXT));

        // The one-element array lets the lambda hand out the intent it polls.
        // getNextStartedActivity removes the intent as it reads it, so the intent has to be kept
        // at the moment it is seen.
        Intent[] install = new Intent[1];
        AppBackend.await(() -> (install[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        // The installer must point at a file whose bytes equal the published package.
        assertArrayEquals(apk, Files.readAllBytes(new File(install[0].getData().getPath()).toPath()));
        Notification done = shadowOf(notifications).getNotification(download.getIntExtra("id", -1));
        assertEquals("下载完成", done.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(100, done.extras.getInt(Notification.EXTRA_PROGRESS));
    }

    @Test
    public void aPackageMissingOnTheServerEndsInAFailedDownloadWithoutAskingToInstall() {
        publish("1.1", false);
        // The version row stays, so the offer still appears, but the download finds no package
        // under its URL.
        server.store.files.remove("fcloud-1.1.apk");
        openMain().findViewById(R.id.txtDialogConfirm).performClick();
        Intent download = shadowOf(app).getNextStartedService();
        Robolectric.buildService(DownloaderService.class, download).create().startCommand(0, 1);
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        int id = download.getIntExtra("id", -1);
        // Polls until the notification leaves the in-progress text, then checks that it shows the
        // failure text and that no installer was opened.
        AppBackend.await(() -> !"正在下载...".equals(shadowOf(notifications).getNotification(id).extras.getString(Notification.EXTRA_TEXT)));
        assertEquals("下载失败", shadowOf(notifications).getNotification(id).extras.getString(Notification.EXTRA_TEXT));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void theBackKeyTwiceWithinTwoSecondsLeavesTheApp() {
        BasicBackend.login(app, "admin");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The first back press only shows the press-again toast. The second is sent straight
        // after, which is within two seconds, so it finishes the activity and kills the process.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
