/*
 * Tests LogManager through the static LogConfig fields it sets: initialising from arguments or
 * from the manifest, one JSON line appended to LogConfig.logFile per report, scheduled uploads to
 * a stub server, waiting for a suitable network, and crash reports. LogConfig is static and shared
 * by all the tests, so each test calls init first to set it again. Upload timing is driven by
 * moving the Robolectric main looper's clock with idleFor. File writes and server replies are not
 * waited on through the looper, so the helpers poll the file and the server with real sleeps for
 * up to 30 seconds.
 */
package com.gardarel.manager.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.LogModule;
import stubserver.StubServer;
import testsupport.Backend;

/**
 * Runs with a plain Application rather than the app's own class.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LogManagerTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void initFromArgumentsAndFromManifest() throws Exception {
        // The last argument turns debug logging on; onlyWifi stays false and the upload interval
        // stays at 60 * 60 * 1000 = 3,600,000 ms when only arguments are given.
        LogManager.init(app, "key-args", "http://127.0.0.1:1/log", "chan-args", true);
        assertEquals("key-args", LogConfig.appKey);
        assertEquals("http://127.0.0.1:1/log", LogConfig.serverUrl);
        assertEquals("chan-args", LogConfig.channel);
        assertFalse(LogConfig.onlyWifi);
        assertEquals(60 * 60 * 1000, LogConfig.uploadInterval);
        // no external storage here: the log goes to the app's files folder
        assertEquals(new File(app.getFilesDir(), "BER_LOG_DATA.TXT").getPath(), LogConfig.logFile);
        // debug logging is on: the settings line is in the debug log
        assertTrue(read(new File(LogConfig.debugLogFile)).contains("appKey: key-args"));

        // Calling initFromManifest afterwards overwrites each field set above with the manifest's
        // values, including a 30-minute interval of 1,800,000 ms and debug turned off.
        LogManager.initFromManifest(app);
        assertEquals("fcloud", LogConfig.appKey);
        assertEquals("official", LogConfig.channel);
        assertEquals("http://img.logserver.example/fileServer/uploadPvfile.xhtml", LogConfig.serverUrl);
        assertTrue(LogConfig.onlyWifi);
        assertFalse(LogConfig.debug);
        assertEquals(30 * 60 * 1000, LogConfig.uploadInterval);
    }

    @Test
    public void eachReportAppendsItsJsonLine() throws Exception {
        // Debug is off here, so only report lines go to the log file.
        LogManager.init(app, "fcloud", "http://127.0.0.1:1/log", "test", false);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment fragment = new Fragment();
        // commitNow adds the fragment synchronously, so it can be reported on immediately.
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "page").commitNow();

        // The awaited counts pin down how many lines each call adds: this first resume writes 2,
        // the pause 1, the repeated resume 0, the fragment's resume and pause together 1,
        // uploadOnHome 1, the resume from background 1, flushLogs 1 and the resume after the
        // upgrade 1, making 8.
        LogManager.onResume(activity); // install and first open of the day
        awaitLines(2);
        LogManager.onPause(activity);
        awaitLines(3);
        LogManager.onResume(activity); // same version, same day, never in background: nothing
        LogManager.onFragmentResume(fragment);
        LogManager.onFragmentPause(fragment);
        awaitLines(4);
        LogManager.uploadOnHome();
        awaitLines(5);
        LogManager.onResume(activity); // back from the background
        awaitLines(6);
        LogManager.flushLogs(activity, null);
        awaitLines(7);
        // Changes the installed versionName to "1.1" so the next resume sees a new version and
        // writes the upgrade line.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.1";
        LogManager.onResume(activity); // upgraded

        List<JSONObject> lines = new ArrayList<>();
        for (String line : awaitLines(8)) {
            lines.add(JSON.parseObject(line));
        }
        String activityName = activity.getClass().getName();
        // The first-install line carries the version from before the change, 1.0.006.
        assertEquals("1.0.006", find(lines, "view_act", "1st_op_life").getString("app_ver"));
        assertEquals("robolectric", find(lines, "app_ver", "1.1").getString("ua_model"));
        assertEquals(activityName, find(lines, "view_act", "1st_op_day").getString("url"));
        List<String> stayPages = new ArrayList<>();
        for (JSONObject line : lines) {
            if (line.containsKey("stay_time")) {
                stayPages.add(line.getString("url"));
            }
        }
        // Only pause-type reports carry stay_time, and they keep call order: the activity's line
        // from onPause comes first, then the fragment's line from onFragmentPause.
        assertEquals(Arrays.asList(activityName, Fragment.class.getName()), stayPages);
        // The background line names the fragment, the last page paused before uploadOnHome.
        assertEquals(Fragment.class.getName(), find(lines, "view_act", "switch_bg").getString("url"));
        assertEquals(activityName, find(lines, "view_act", "switch_fr").getString("url"));
        assertEquals(activityName, find(lines, "view_act", "user_close").getString("url"));
    }

    @Test
    public void scheduledUploadEmptiesTheFileOnlyOnTheServersSuccess() throws Exception {
        StubServer server = Backend.start();
        LogManager.init(app, "fcloud", server.url() + "/fileServer/missing.xhtml", "test", false);
        // nanoTime makes the marker unique, so uploads from other tests stored on the same server
        // are not counted.
        String marker = "upload-" + System.nanoTime();
        LogManager.setUserId(marker);
        // Reporting with the Application context also writes the 2 first-open lines.
        LogManager.onResume(app);
        awaitLines(2);

        idleFor(Duration.ofSeconds(10)); // first run: a wrong path, the reply holds no {code}: the file stays
        // Waits in real time, up to 30 seconds, while the main looper has nothing queued, i.e.
        // until a task posted from outside it arrives; idleFor(Duration.ZERO) then runs it before
        // the file is checked.
        long end = System.currentTimeMillis() + 30000;
        while (shadowOf(Looper.getMainLooper()).isIdle() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        idleFor(Duration.ZERO);
        // Both lines are still there after the failed run.
        awaitLines(2);

        // Points the next upload at the working path by writing the static field directly.
        LogConfig.serverUrl = server.url() + "/fileServer/uploadPvfile.xhtml";
        // Advancing one hour, the interval set by init from arguments, reaches the next scheduled
        // run.
        idleFor(Duration.ofHours(1));
        awaitUpload(server, marker, 2);
    }

    @Test
    public void uploadWaitsForANetworkAndForWifiWhenSet() throws Exception {
        StubServer server = Backend.start();
        LogManager.init(app, "fcloud", server.url() + "/fileServer/uploadPvfile.xhtml", "test", false);
        // With wifi-only set, neither the no-network step nor the mobile step below may upload.
        LogManager.setOnlyWifi(true);
        String marker = "wifi-" + System.nanoTime();
        LogManager.setUserId(marker);
        LogManager.onResume(app);
        awaitLines(2);

        // A null type leaves no active network at all.
        setNetwork(null);
        idleFor(Duration.ofSeconds(10));
        setNetwork(ConnectivityManager.TYPE_MOBILE);
        idleFor(Duration.ofSeconds(30));
        // The real sleep and the zero-length idle give an upload started in error time to reach
        // the server before the check that none did.
        Thread.sleep(500);
        idleFor(Duration.ZERO);
        assertTrue(uploads(server, marker).isEmpty());
        awaitLines(2);

        // Only a wifi network lets the pending lines go out and the file be emptied.
        setNetwork(ConnectivityManager.TYPE_WIFI);
        idleFor(Duration.ofSeconds(30));
        awaitUpload(server, marker, 2);
    }

    @Test
    public void crashHandlerWritesAReport() throws Exception {
        // setExceptionOn installs its own default handler; the previous one is restored in finally
        // so later tests in the same JVM keep theirs.
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        try {
            LogManager.init(app, "fcloud", "http://127.0.0.1:1/log", "test", false);
            LogManager.setExceptionOn(app, true);
            Thread thread = new Thread(() -> {
                throw new IllegalStateException("crash in the log test");
            });
            thread.start();
            // The default handler runs on the crashing thread before it ends, so the report exists
            // once join returns.
            thread.join();
            // listFiles returns null if logDir does not exist, and the length check then throws a
            // NullPointerException.
            File[] reports = new File(LogConfig.logDir).listFiles((dir, name) -> name.startsWith("crash-"));
            assertEquals(1, reports.length);
            String report = read(reports[0]);
            assertTrue(report.contains("STACK_TRACE") && report.contains("crash in the log test"));
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(previous);
        }
    }

    /**
     * Advances the main looper's clock by the duration and runs every task due within it; a zero
     * duration runs only what is already due.
     */
    private static void idleFor(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    /**
     * A null type clears the active network; any other type installs a connected NetworkInfo of
     * that type.
     */
    private void setNetwork(Integer type) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(type == null ? null : ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** Waits for the upload to reach the server and for the reply to empty the local file. */
    private static void awaitUpload(StubServer server, String marker, int lines) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        // Both conditions are needed: the server records the upload before the reply leads to the
        // local file being emptied.
        while ((uploads(server, marker).isEmpty() || new File(LogConfig.logFile).length() > 0)
                && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            // Lets any reply handling queued on the main looper run between polls.
            idleFor(Duration.ZERO);
        }
        List<JSONObject> uploads = uploads(server, marker);
        assertEquals(1, uploads.size());
        // The uploaded content is split on newlines, so 2 means both logged lines went up in the
        // one request.
        assertEquals(lines, uploads.get(0).getString("content").split("\n").length);
        assertEquals(0, new File(LogConfig.logFile).length());
    }

    private static List<JSONObject> uploads(StubServer server, String marker) {
        // Matches only stored uploads whose content holds this test's marker.
        return server.store.find(LogModule.TABLE, r -> r.getString("content").contains(marker));
    }

    /**
     * Returns the first line whose value under key equals value; calling equals on the given value
     * means lines without that key are skipped instead of throwing. When nothing matches, the
     * error lists every line.
     */
    private static JSONObject find(List<JSONObject> lines, String key, String value) {
        for (JSONObject line : lines) {
            if (value.equals(line.getString(key))) {
                return line;
            }
        }
        throw new AssertionError("no line with " + key + "=" + value + " in " + lines);
    }

    /**
     * Polls until the file has at least count lines or 30 seconds pass, then asserts exactly
     * count, so extra lines fail too. If the file never appears, readAllLines throws.
     */
    private static List<String> awaitLines(int count) throws Exception {
        File file = new File(LogConfig.logFile);
        long end = System.currentTimeMillis() + 30000;
        while ((file.exists() ? Files.readAllLines(file.toPath()).size() : 0) < count
                && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        List<String> lines = Files.readAllLines(file.toPath());
        assertEquals(lines.toString(), count, lines.size());
        return lines;
    }

    private static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }
}
