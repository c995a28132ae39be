/*
 * Drives the plugin path of the apps tab under Robolectric: tapping the plugin's tile asks to
 * install or update it through a dialog, or downloads, starts and launches it, depending on which
 * bundle version the OSGi host holds. Before each test, emptyHost strips the process-wide host
 * down to its system bundle. install writes a jar holding only a manifest into the cache directory
 * and hands it to the host's installer. Later tests reach the same path from a push notice and a
 * home-tab quick menu, and call the host's service the way the plugin would.
 */
package com.gardarel.gl.fcloud.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.gardarel.basiclib.util.UserSession;
import com.gardarel.gl.fcloud.R;
import com.gardarel.gl.fcloud.ui.activity.LoginActivity;
import com.gardarel.gl.fcloud.ui.activity.NoticeDetailActivity;
import com.gardarel.mobilelib.util.basic.CacheUtils;
import com.gardarel.mobilelib.util.basic.ClickUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.jar.Attributes;
import java.util.jar.JarOutputStream;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.jar.Manifest;
import com.gardarel.gl.fcloud.ui.activity.MainActivity;

import org.junit.Before;
import org.zenlavia.Bundle.InstallBundler;
import org.zenlavia.Bundle.InstallInfo;
import org.zenlavia.Bundle.ZenlaviaOSGIService;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.zenlavia.app.FrameworkFactory;

import testsupport.AppBackend;
import testsupport.AppsTab;
import testsupport.BasicBackend;
import testsupport.Screens;

@RunWith(RobolectricTestRunner.class)
public class PluginUtilsTest {
    /**
     * Bundle-SymbolicName that install writes and that plugin() looks up, so both refer to the
     * same bundle.
     */
    private static final String MPOS = "com.gardarel.fcloud.mpos";
    /**
     * Class name of the plugin's start screen; each launch check compares the next started
     * activity's component with it.
     */
    private static final String MPOS_SCREEN = "com.gardarel.fcloud.mpos.ui.activity.MposMainActivity";
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * System bundle context of the host, reset before every test and used by install.
     */
    private BundleContext host;

    /** The plugin host runs once per process (PluginUtils keeps it): here it serves this test's App and holds no plugin. */
    @Before
    public void emptyHost() throws Exception {
        host = FrameworkFactory.getInstance().start(null, app).getSystemBundleContext();
        for (Bundle bundle : host.getBundles()) {
            // Id 0 is the OSGi system bundle, which must stay; every other bundle left by an
            // earlier test is uninstalled, so plugin() starts out null.
            if (bundle.getBundleId() != 0) {
                bundle.uninstall();
            }
        }
    }

    /** Installs the plugin at that version into the host as an earlier download would have: a bundle file. */
    private void install(String version) throws Exception {
        // Manifest-Version is the JAR format's own header; the Bundle-* headers are the OSGi ones,
        // where manifest version 2 plus symbolic name and version identify the plugin.
        Manifest manifest = new Manifest();
        manifest.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
        manifest.getMainAttributes().putValue("Bundle-ManifestVersion", "2");
        manifest.getMainAttributes().putValue("Bundle-SymbolicName", MPOS);
        manifest.getMainAttributes().putValue("Bundle-Version", version);
        // The version is in the file name, so installing two versions in one test writes two
        // separate files.
        File file = new File(app.getCacheDir(), "mpos-" + version + ".apk");
        // The jar holds only its manifest; closing it at once writes it out before the installer
        // reads the path.
        new JarOutputStream(new FileOutputStream(file), manifest).close();
        InstallInfo info = new InstallInfo();
        info.setApkFilePath(file.getPath());
        // The callback asserts that the installed bundle reports the requested version, e.g.
        // install("1.0.1") must yield 1.0.1.
        new InstallBundler(host).installBundleFile(info, (code, bundle) -> assertEquals(version, bundle.getVersion().toString()));
    }

    private Bundle plugin() {
        // Null when the host holds no bundle with the plugin's symbolic name, as the first test
        // asserts after a declined install.
        return PluginUtils.findBundle(app, MPOS);
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private String nextScreen() {
        // Runs posted main-thread work first, since a launch may be posted rather than started
        // inline. Returns null when nothing was started, and consumes the intent so the next call
        // sees only later starts.
        ShadowLooper.idleMainLooper();
        Intent next = shadowOf(app).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void aPluginNotInstalledIsDownloadedInstalledAndLaunchedThenLaunchesAtOnce() {
        BasicBackend.login(app, "admin");
        MainActivity main = AppsTab.open();
        GridView apps = AppsTab.grid(main, R.id.grvInputApp);

        AppsTab.tap(apps, "移动收银");
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("移动收银 V 1.0.2", text(ask, com.gardarel.mobilelib.R.id.txtDialogTitle));
        assertEquals(app.getString(R.string.install_desc), text(ask, com.gardarel.mobilelib.R.id.txtDialogDesc));
        ask.findViewById(com.gardarel.mobilelib.R.id.txtDialogCancel).performClick();
        assertFalse(ask.isShowing());
        assertNull(plugin());

        AppsTab.tap(apps, "移动收银");
        Screens.confirm();
        // Confirming the offer brings up a progress dialog whose bar runs to 100.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertEquals(100, ((android.widget.ProgressBar) progress.findViewById(R.id.probDialog)).getMax());
        // The download finishes asynchronously, so the test waits until an activity start is
        // recorded.
        AppBackend.await(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(MPOS_SCREEN, nextScreen());
        assertEquals("1.0.2", plugin().getVersion().toString());
        assertEquals(Bundle.ACTIVE, plugin().getState());
        // The progress dialog must be gone once the plugin has started.
        assertFalse(progress.isShowing());

        AppsTab.tap(apps, "移动收银");
        assertEquals(MPOS_SCREEN, nextScreen());
        // With the bundle active, the third tap skips all dialogs and only shows the apply_start
        // toast.
        assertEquals(app.getString(R.string.apply_start), ShadowToast.getTextOfLatestToast());
    }

    /** An older plugin is offered the server's version; a newer one (1.1.0 here, 1.0.2 on the server) launches. */
    @Test
    public void anOlderInstalledPluginIsOfferedTheUpdateANewerOneLaunches() throws Exception {
        BasicBackend.login(app, "admin");
        GridView apps = AppsTab.grid(AppsTab.open(), R.id.grvInputApp);
        install("1.0.1");
        AppsTab.tap(apps, "移动收银");
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("移动收银 V 1.0.2", text(ask, com.gardarel.mobilelib.R.id.txtDialogTitle));
        assertEquals("新增扫码收款", text(ask, com.gardarel.mobilelib.R.id.txtDialogDesc));
        assertEquals(app.getString(R.string.update), text(ask, com.gardarel.mobilelib.R.id.txtDialogConfirm));
        // An update offer must not launch the installed older version's screen.
        assertNull(nextScreen());

        // Dismissing without choosing leaves 1.0.1 installed; installing 1.1.0 over it shows that
        // a version above the server's counts as current.
        ask.dismiss();
        install("1.1.0");
        AppsTab.tap(apps, "移动收银");
        assertEquals(MPOS_SCREEN, nextScreen());
        // The latest dialog must be one without a confirm button, so the update offer was not
        // shown again.
        assertNull(ShadowDialog.getLatestDialog().findViewById(com.gardarel.mobilelib.R.id.txtDialogConfirm));
    }

    /** A push notice of the plugin's app asks to install it first; its quick menu on the home tab opens it. */
    @Test
    public void aPushNoticeAndAQuickMenuOfThePluginGoThroughThePluginPath() throws Exception {
        BasicBackend.login(app, "admin");
        // A quick-menu row for user 1 on the index page, inserted at index 0 of the stub server's
        // basicQuickMenus table before the main screen loads its menus.
        JSONObject quickMenus = new JSONObject();
        quickMenus.put("userid", "1");
        quickMenus.put("menuModel", "index");
        quickMenus.put("gmenuIds", "20");
        List<JSONObject> saved = AppBackend.start().store.table("basicQuickMenus");
        saved.add(0, quickMenus);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        GridView menus = AppsTab.grid(main, R.id.grvInputApp);
        // Both must be loaded before the push is handled: the grid for the later tap, and the app
        // list cached under the user's id.
        AppBackend.await(() -> menus.getAdapter().getCount() > 1
                && CacheUtils.get(app).getAsObject("fcloud_applys" + UserSession.getUserId(app)) != null);

        // A notice push for object 7; while the plugin is missing, it must ask to install instead
        // of opening the notice.
        Intent push = new Intent(app, MainActivity.class)
                .putExtra("customContent", "{\"noticetype\":1,\"type1\":1,\"objectinfo\":\"7\"}");
        Robolectric.buildActivity(MainActivity.class, push).setup();
        assertEquals(app.getString(R.string.install_desc),
                text(ShadowDialog.getLatestDialog(), com.gardarel.mobilelib.R.id.txtDialogDesc));
        // A second of main-looper time lets any delayed start run, so the null that follows proves
        // none was queued.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertNull(nextScreen());

        install("1.0.2");
        // Resetting ClickUtils.lastClickTime to 0 keeps the tap from counting as too close to an
        // earlier click.
        ReflectionHelpers.setStaticField(ClickUtils.class, "lastClickTime", 0L);
        menus.performItemClick(null, 0, 0);
        assertEquals(MPOS_SCREEN, nextScreen());
        // With the plugin installed, the same push now opens the notice detail, carrying its id.
        Robolectric.buildActivity(MainActivity.class, push).setup();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Intent notice = shadowOf(app).getNextStartedActivity();
        assertEquals(NoticeDetailActivity.class.getName(), notice.getComponent().getClassName());
        assertEquals("7", notice.getStringExtra("noticeId"));
        // Takes the row back out of the stub store so it does not linger for later tests.
        saved.remove(quickMenus);
    }

    /** What a plugin asks of the host through its service, actions 1 to 6. */
    @Test
    public void theHostServiceAnswersAPluginsActions() throws Exception {
        BasicBackend.login(app, "admin");
        GridView apps = AppsTab.grid(AppsTab.open(), R.id.grvInputApp);
        install("1.0.2");
        AppsTab.tap(apps, "移动收银");
        assertEquals(MPOS_SCREEN, nextScreen());
        BundleContext mpos = plugin().getBundleContext();
        // The host's service is registered under the filter servicePluginKey=servicePluginValue;
        // the first match is used.
        ZenlaviaOSGIService service = (ZenlaviaOSGIService) mpos.getService(mpos.getServiceReferences(
                ZenlaviaOSGIService.class.getName(), "(servicePluginKey=servicePluginValue)")[0]);

        // Action 1 answers an empty string and leaves a loading dialog up, which action 3 then
        // hides.
        assertEquals("", service.ZenlaviaOSGIService(mpos, "t", 1));
        Dialog loading = ShadowDialog.getLatestDialog();
        service.ZenlaviaOSGIService(mpos, "t", 3);
        assertFalse(loading.isShowing());
        assertEquals(true, service.ZenlaviaOSGIService(mpos, "t", 5));
        // Action 4 with empty data answers 103; with data it answers 100 and reopens the plugin
        // screen carrying the data under KEY_COLLECT_DATA.
        assertEquals(103, service.ZenlaviaOSGIService(mpos, "t", 4, ""));
        assertEquals(100, service.ZenlaviaOSGIService(mpos, "t", 4, "amount=12.50"));
        ShadowLooper.idleMainLooper();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(MPOS_SCREEN, open.getComponent().getClassName());
        assertEquals("amount=12.50", open.getStringExtra(PluginOsgiService.KEY_COLLECT_DATA));

        // Action 6 broadcasts the given result under KEY_COLLECT_RESULT; the last recorded
        // broadcast is the one checked.
        service.ZenlaviaOSGIService(mpos, "t", 6, "paid");
        Intent result = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
        assertEquals("com.gardarel.fcloud.collectmoney.plugin.MposCollectResultReceiver", result.getComponent().getClassName());
        assertEquals("paid", result.getStringExtra(PluginOsgiService.KEY_COLLECT_RESULT));

        // Action 2 logs the user out and opens the login screen, so it runs last.
        service.ZenlaviaOSGIService(mpos, "t", 2);
        assertFalse(UserSession.isLoggedIn(app));
        assertEquals(LoginActivity.class.getName(), nextScreen());
    }
}
