/*
 * Robolectric tests of two web screens that host the webCommon view, opened as admin. open builds
 * a screen with url, title, isTitle and isBack extras and asserts that the URL was loaded and the
 * admin's FCLOUD_USER cookie set for it. The tests then play back what the page would send:
 * callFromPage builds the JSON that a page's androidInterface call passes through prompt() and
 * hands it to the WebChromeClient's onJsPrompt. One test goes through BridgeWebView.callHandler
 * instead. Each path idles the main looper before asserting, because the native side's effects
 * show up only once it runs.
 */
package com.gardarel.basiclib.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.webkit.CookieManager;
import android.webkit.JsPromptResult;
import android.webkit.WebView;

import com.gardarel.basiclib.R;
import com.gardarel.basiclib.app.App;
import com.gardarel.mobilelib.view.web.BridgeWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import testsupport.BasicBackend;

@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class WebScreensTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private <T extends Activity> T open(Class<T> screen, String url) {
        BasicBackend.login(app, "admin");
        Intent intent = new Intent(app, screen).putExtra("url", url).putExtra("title", "报表")
                .putExtra("isTitle", true).putExtra("isBack", true);
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        WebView webView = activity.findViewById(R.id.webCommon);
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
        // The cookie is read for the exact URL that was loaded, both for the backend page and for
        // the external one.
        assertEquals("FCLOUD_USER=fcloud-user-admin", CookieManager.getInstance().getCookie(url));
        return activity;
    }

    /** What a page's androidInterface.method(args) sends through prompt(). */
    private static void callFromPage(WebView webView, String method, String args) {
        // args goes in raw, so strings must bring their own JSON quotes: setHistoryBackValue with
        // "it's" gives {"obj":"androidInterface","method":"setHistoryBackValue","args":["it's"]},
        // and an empty args gives [].
        String call = "{\"obj\":\"androidInterface\",\"method\":\"" + method + "\",\"args\":[" + args + "]}";
        shadowOf(webView).getWebChromeClient().onJsPrompt(webView, webView.getUrl(), call, "", new JsPromptResult(r -> { }));
        // Runs work queued on the main thread, so the assertions that follow see its effects.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void theCommonPageOpensWithTheUsersCookieAndThePageCanCloseIt() {
        WebCommonActivity page = open(WebCommonActivity.class, BasicBackend.start().url() + "/erp-web/report/index.html");

        // goFinish with no arguments is enough to finish the activity.
        callFromPage(page.findViewById(R.id.webCommon), "goFinish", "");
        assertTrue(page.isFinishing());
    }

    @Test
    public void theCommonPagesExitHandlerClosesIt() {
        WebCommonActivity page = open(WebCommonActivity.class, BasicBackend.start().url() + "/erp-web/report/index.html");

        ((BridgeWebView) page.findViewById(R.id.webCommon)).callHandler("exitApply", "");
        // The exit handler's effect shows up only after the main looper runs.
        ShadowLooper.idleMainLooper();
        assertTrue(page.isFinishing());
    }

    @Test
    public void theBusinessPageOpensWithTheUsersCookieAndGivesThePageTheLoggedInUser() {
        // The business screen loads an external URL, yet open still finds the session cookie set
        // for it.
        WebBusinessActivity page = open(WebBusinessActivity.class, "http://portal.example/oa-web/?erpId=100");
        WebView webView = page.findViewById(R.id.webCommon);

        callFromPage(webView, "callLogin", "");
        // callLogin is answered by loading a javascript: URL that calls callLoginBack('1').
        assertEquals("javascript:callLoginBack('1')", shadowOf(webView).getLastLoadedUrl());

        callFromPage(webView, "setHistoryBackValue", "\"it's\"");
        // The value is passed back inside double quotes, so the apostrophe in it doesn't end the
        // script string.
        assertEquals("javascript:historyBack(\"it's\")", shadowOf(webView).getLastLoadedUrl());
    }
}
