/*
 * Calls the app cloud client classes as a plugin would, against the server started by Backend,
 * which receives the literal hosts through the HTTP proxy properties. Each call answers once,
 * through an Answer callback. Answer.await idles the main looper until a value arrives. The tests
 * cover search by app id and by group, update checks with their limit of 30 apps, group plugin
 * variables, and the download URL followed by the download itself. Failures come back as a "code
 * message" string, so expected errors are compared as text.
 */
package org.synebex.appcloud;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Environment;
import android.os.Looper;

import com.gardarel.gl.fcloud.plugin.PluginUtils;
import com.zenlavia.CloudService.AppPlugVar.AppPlugVarCallBack;
import com.zenlavia.CloudService.Bean.AppGroupBean;
import com.zenlavia.CloudService.Bean.AppSearchBean;
import com.zenlavia.CloudService.Bean.UpdateAppBean;
import com.zenlavia.CloudService.Download.AppDownloadCallBack;
import com.zenlavia.CloudService.Download.AppURLCallBack;
import com.zenlavia.CloudService.Model.AppModel;
import com.zenlavia.CloudService.Model.AppQueryModel;
import com.zenlavia.CloudService.SearchApp.AppSearchCallBack;
import com.zenlavia.CloudService.Update.VersionCallBack;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.osgi.framework.BundleContext;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.zenlavia.app.FrameworkFactory;

import stubserver.StubServer;
import testsupport.Backend;

/** The app cloud library as a plugin calls it, against the stand-in app cloud server (seed: appcloudApps/Groups). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppCloudTest {
    /**
     * App id used throughout; its file on the server is mpos-1.2.0.jar.
     */
    private static final String MPOS = "com.gardarel.fcloud.mpos";
    /**
     * The bytes the server serves as the plugin jar; the download must reproduce them exactly.
     */
    private static final byte[] MPOS_FILE = "mpos plugin 1.2.0".getBytes(StandardCharsets.UTF_8);
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Backend starts the server once and later calls reuse it, so putting the file again is
        // harmless.
        StubServer server = Backend.start();
        server.store.files.put("mpos-1.2.0.jar", MPOS_FILE);
        // Marks external storage as mounted for any client code that checks its state.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @Test
    public void searchesAppsByAppIdAndByGroup() {
        AppSearchBean byId = new AppSearchBean();
        byId.setAppid(MPOS);
        Answer answer = new Answer();
        new AppSearcher(app).search(byId, answer);
        assertEquals("1.2.0", apps(answer.await()).get(0).getVersion());

        AppGroupBean group = new AppGroupBean();
        group.setGroupid("stores");
        answer = new Answer();
        new AppSearcher(app).search(group, answer);
        // A group search answers the group's apps in this order.
        assertEquals(Arrays.asList(MPOS, "com.gardarel.fcloud.collectmoney"), appids(answer.await()));
    }

    /** Plain: every newer app; bound: only the apps bound to this app (manifest zenlavia-appid); at most 30 asked. */
    @Test
    public void checksUpdatesPlainAndBound() {
        UpdateAppBean bean = new UpdateAppBean();
        bean.setApps(Arrays.asList(model(MPOS, "1.0.0"), model("com.gardarel.fcloud.collectmoney", "2.0.1"),
                model("com.gardarel.fcloud.report", "0.9")));
        Answer answer = new Answer();
        new VersionChecker(app).checkupdate(bean, answer);
        // With versions 1.0.0, 2.0.1 and 0.9 sent, the plain check answers only the report app and
        // mpos, so the server holds no newer collectmoney.
        assertEquals(Arrays.asList(MPOS, "com.gardarel.fcloud.report"), appids(answer.await()));
        answer = new Answer();
        new VersionChecker(app).checkupdatebind(bean, answer);
        assertEquals(Arrays.asList(MPOS), appids(answer.await()));

        // 31 entries, one over the limit, are rejected with code -3 before any request is made.
        bean.setApps(new ArrayList<>(java.util.Collections.nCopies(31, model(MPOS, "1.0.0"))));
        answer = new Answer();
        new VersionChecker(app).checkupdate(bean, answer);
        // Read without await, since the test expects the failure to be reported before checkupdate
        // returns.
        assertEquals("-3 app is max to 30", answer.value);
    }

    /** A group's variables; an unknown group; a plugin bundle that names no group is answered too (-3). */
    @Test
    public void readsAGroupsPlugVariables() throws Exception {
        Answer answer = new Answer();
        new PlugVarQuerier(app).queryGroupVar("stores", answer);
        assertEquals("North", ((Map<?, ?>) answer.await()).get("shop"));
        answer = new Answer();
        new PlugVarQuerier(app).queryGroupVar("none", answer);
        assertEquals("-1 stutes:-1 msg:no such group: none", answer.await());

        answer = new Answer();
        // The system bundle of a freshly started framework carries no group id, so this call fails
        // with -3 at once.
        BundleContext host = FrameworkFactory.getInstance().start(null, app).getSystemBundleContext();
        new PlugVarQuerier(app).queryGroupVar(host.getBundle(), answer);
        assertEquals("-3 groupId is null", answer.value);
    }

    /**
     * The download URL from the AppURL service that the app registers in its plugin host, and the app's file
     * downloaded into the cache directory. The MD5-checked download can't pass: Md5Util's algorithm and hex digits are blank in the
     * first commit, so the check fails and nothing is cached.
     */
    @Test
    public void getsADownloadUrlAndDownloadsTheAppFile() throws Exception {
        BundleContext host = PluginUtils.getFramework(app).getSystemBundleContext();
        Answer answer = new Answer();
        new AppUrlResolver(app).getdownloadUrl(MPOS, answer);
        assertEquals("http://www.appcloud.example/cloud/app/file/mpos-1.2.0.jar", answer.await());

        AppDownloadManager downloader = new AppDownloadManager(host);
        answer = new Answer();
        downloader.download(MPOS, app, answer);
        // The success answer is "1 <path>", so substring(2) strips the code and its space to leave
        // the file path.
        File file = new File(((String) answer.await()).substring(2));
        assertEquals("1 " + file, answer.value);
        // The downloaded file must hold exactly the served bytes.
        assertArrayEquals(MPOS_FILE, Files.readAllBytes(file.toPath()));

        AppSearchBean byId = new AppSearchBean();
        byId.setAppid(MPOS);
        answer = new Answer();
        new AppSearcher(app).search(byId, answer);
        // This overload takes the whole model found by search rather than the app id alone.
        AppModel mpos = apps(answer.await()).get(0);
        answer = new Answer();
        downloader.download(mpos, app, answer);
        // The model download is expected to fail with code 200 and this message, so no file
        // results from it.
        assertEquals("200 downloadfile md5 mismatch.", answer.await());
    }

    private static AppModel model(String appid, String version) {
        AppModel model = new AppModel();
        model.setAppid(appid);
        model.setVersion(version);
        return model;
    }

    @SuppressWarnings("unchecked")
    private static List<AppModel> apps(Object result) {
        return ((AppQueryModel<AppModel>) result).getApps();
    }

    private static List<String> appids(Object result) {
        // Keeps the server's order, so the list equality checks above also check that order.
        List<String> appids = new ArrayList<>();
        for (AppModel model : apps(result)) {
            appids.add(model.getAppid());
        }
        return appids;
    }

    /** What a caller is answered: a failure as "code message", else the result. */
    static class Answer implements AppSearchCallBack, VersionCallBack, AppPlugVarCallBack, AppURLCallBack,
            AppDownloadCallBack {
        /**
         * Volatile because callbacks may set it on another thread while await polls on the test
         * thread; null means no answer yet.
         */
        volatile Object value;

        /**
         * Polls for up to 30 s, idling the main looper each round so that callbacks posted there
         * run; on a timeout it returns null rather than failing.
         */
        Object await() {
            long end = System.currentTimeMillis() + 30000;
            while (value == null && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    throw new IllegalStateException(e);
                }
            }
            return value;
        }

        @Override
        public void onFailure(int code, String message) {
            // For example code -3 with "app is max to 30" gives "-3 app is max to 30".
            value = code + " " + message;
        }

        @Override
        public void onSuccess(int code, AppQueryModel<AppModel> result) {
            value = result;
        }

        @Override
        public void onSuccess(Map<String, String> vars) {
            value = vars;
        }

        @Override
        public void onSuccess(int statusCode, String url) {
            value = url;
        }

        @Override
        public boolean onDownLoadSuccess(int code, String filePath) {
            // A finished download is stored as its code and path, for example "1 " followed by the
            // file path.
            value = code + " " + filePath;
            return true;
        }

        @Override
        public void onProgress(int currBytes, int totalBytes, String speed) {
        }
    }
}
