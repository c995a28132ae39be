/*
 * Drives the URL filter service under Robolectric through the Messenger built on the binder it
 * returns from onBind: each request is a message code, and the one reply comes back through a
 * handler on the main looper. Setup starts the service with observing switched on, waits until it
 * watches the browser bookmarks URI, and empties the exclusion list so each test starts with none.
 * One test checks classification, host exclusions and the cache file; the other fires a bookmarks
 * change, which makes the service open the blocked screen, and then presses each of its three
 * buttons.
 */
package com.mivelor.urlf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.provider.Browser;
import android.util.Pair;
import android.widget.TextView;

import com.gardarel.gl.fcloud.R;
import com.mivelor.scanenginetester.MivelorUrlfBlockedActivity;
import com.mivelor.scanenginetester.MivelorUrlfService;
import com.mivelor.sdk.Category;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import testsupport.QueryProvider;
import testsupport.ScanFiles;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UrlfServiceTest {
    /**
     * BLOCKED is the URL the tests expect to be classified 42 and shown on the blocked screen;
     * PREVIOUS is the page that the Block choice sends the browser back to.
     */
    static final String BLOCKED = "http://www.casino.example/play";
    static final String PREVIOUS = "http://news.example/today";

    /** The browser's history, newest first, which the platform would provide. */
    public static class HistoryProvider extends QueryProvider {
        /**
         * Ignores the URI, selection and order, so every history query, whatever it asks for, gets
         * these same two rows.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // MatrixCursor.addRow rejects a row whose length differs from the number of columns,
            // so these rows fit only a ten-column projection.
            MatrixCursor cursor = new MatrixCursor(projection);
            // Newest row first: the blocked URL, with the page visited before it in the next row.
            cursor.addRow(new Object[] {1, BLOCKED, 1, 2, 0, "", null, null, null, 1});
            cursor.addRow(new Object[] {2, PREVIOUS, 1, 1, 0, "", null, null, null, 1});
            return cursor;
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private Messenger service;
    private IBinder binder;
    /**
     * The last reply from the service; send sets it to null first, so a request with no answer
     * returns null.
     */
    private Message reply;
    private final Messenger replyTo = new Messenger(new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Message.obtain(msg) copies the message, because the looper recycles the original
            // once handleMessage returns.
            reply = Message.obtain(msg);
        }
    });

    /**
     * Sends one request with replyTo set, then idles the main looper so the service's handler and
     * the reply handler both run before the reply is read.
     */
    private Message send(int what, Object obj) throws Exception {
        reply = null;
        Message msg = Message.obtain(null, what, 0, 0, obj);
        msg.replyTo = replyTo;
        service.send(msg);
        ShadowLooper.idleMainLooper();
        return reply;
    }

    @SuppressWarnings("unchecked")
    private int classify(String url) throws Exception {
        // The reply carries a Pair whose second member is the list of categories; only the first
        // category is checked, so a missing reply or an empty list throws here.
        return ((Pair<String, ArrayList<Category>>) send(UrlfServiceBase.MSG_CLASSIFY_URL, url).obj).second.get(0)
                .getCategory();
    }

    @SuppressWarnings("unchecked")
    private List<String> exclusions() throws Exception {
        return (List<String>) send(UrlfServiceBase.MSG_GET_EXCLUSION_LIST, null).obj;
    }

    @Before
    public void startService() throws Exception {
        // Registers the history provider under the "browser" authority, which
        // Browser.BOOKMARKS_URI uses, so the service's history queries reach HistoryProvider.
        Robolectric.setupContentProvider(HistoryProvider.class, "browser");
        Intent intent = new Intent(app, MivelorUrlfService.class).putExtra(UrlfServiceBase.LICENSE_KEY, "key")
                .putExtra(UrlfServiceBase.START_OBSERVING_KEY, true);
        // startCommand(0, 1) passes no flags and start id 1, after create has run.
        MivelorUrlfService urlf = Robolectric.buildService(MivelorUrlfService.class, intent).create()
                .startCommand(0, 1).get();
        // The binder is kept so that openBlockedScreen can hand this same service to the blocked
        // activity's bindService.
        binder = urlf.onBind(intent);
        service = new Messenger(binder);
        // The observer may be registered after startCommand returns, so the test polls until the
        // bookmarks URI has one.
        ScanFiles.await(() -> !shadowOf(app.getContentResolver()).getContentObservers(Browser.BOOKMARKS_URI)
                .isEmpty());
        // Exclusions persist across tests (see loadExclusions below), so this clears any left
        // over.
        send(UrlfServiceBase.MSG_CLEAR_EXCLUSION_LIST, null);
    }

    @Test
    public void classifiesUrlsAndKeepsExclusions() throws Exception {
        assertEquals(42, classify(BLOCKED));
        assertEquals(49, classify(PREVIOUS));
        // The exclusion is sent as a full URL but kept as its host, so another path on the same
        // host is no longer classified 42.
        send(UrlfServiceBase.MSG_ADD_EXCLUSION, BLOCKED);
        assertEquals(List.of("www.casino.example"), exclusions());
        assertEquals(49, classify("http://www.casino.example/other"));
        send(UrlfServiceBase.MSG_REMOVE_EXCLUSION, BLOCKED);
        assertEquals(List.of(), exclusions());
        assertEquals(42, classify(BLOCKED));
        // A null URL is answered with arg1 set to -1 instead of a category.
        assertEquals(-1, send(UrlfServiceBase.MSG_CLASSIFY_URL, null).arg1);
        send(UrlfServiceBase.MSG_SAVE_CACHE, null);
        assertTrue(new String(java.nio.file.Files.readAllBytes(app.getFileStreamPath("webSecCache").toPath()))
                .contains("www.casino.example=42"));
        send(UrlfServiceBase.MSG_CLEAN_PERSISTENT, null);
        assertTrue(!app.getFileStreamPath("webSecCache").exists());
    }

    private ActivityController<MivelorUrlfBlockedActivity> openBlockedScreen() {
        // The change notice makes the service read the history and start the blocked screen for
        // the newest URL; the test reads that start back as an intent.
        app.getContentResolver().notifyChange(Browser.BOOKMARKS_URI, null);
        Intent guard = shadowOf(app).getNextStartedActivity();
        assertEquals(MivelorUrlfBlockedActivity.class.getName(), guard.getComponent().getClassName());
        // Binding from the activity then yields the binder of the service started in setup, so
        // both share one exclusion list.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MivelorUrlfService.class),
                binder);
        MivelorUrlfBlockedActivity.setActivityShow(true);
        return Robolectric.buildActivity(MivelorUrlfBlockedActivity.class, guard).setup();
    }

    /**
     * Clicks a button, expects the screen to finish, destroys it, and idles the looper so the
     * messages sent by the click reach the service before the next check.
     */
    private void choose(ActivityController<MivelorUrlfBlockedActivity> screen, int button) {
        screen.get().findViewById(button).performClick();
        assertTrue(screen.get().isFinishing());
        screen.destroy();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void blockedUrlOpensTheScreenWhoseChoicesAct() throws Exception {
        ActivityController<MivelorUrlfBlockedActivity> screen = openBlockedScreen();
        assertEquals(BLOCKED, ((TextView) screen.get().findViewById(R.id.mivelor_blocked_url)).getText().toString());
        assertEquals("Gambling",
                ((TextView) screen.get().findViewById(R.id.mivelor_blocked_categories)).getText().toString());
        choose(screen, R.id.mivelor_allow_once);
        // Allow once starts no activity and adds no exclusion.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(List.of(), exclusions());

        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser.app";
        // The browser package is resolved for a VIEW of the blocked URL; the Block choice is
        // expected to send PREVIOUS to that package.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(BLOCKED)),
                browser);
        choose(openBlockedScreen(), R.id.mivelor_block);
        Intent back = shadowOf(app).getNextStartedActivity();
        assertEquals(PREVIOUS, back.getDataString());
        assertEquals("browser.app", back.getPackage());

        choose(openBlockedScreen(), R.id.mivelor_allow_always);
        assertEquals(List.of("www.casino.example"), exclusions());
        // Allow always both adds the host in the service and stores it where loadExclusions reads
        // it.
        assertEquals(List.of("www.casino.example"), UrlfExclusionBase.loadExclusions(app).getExcludedUrlsList());
    }
}
