/*
 * Starts the two web activities with the same four extras and prepares a WebView for app pages.
 * setupWebView must run after the rest of the configuration. It removes three JavaScript
 * interfaces, sets up the WebView settings, clears the HTML cache every two days and picks a cache
 * mode by build type and connectivity. It then replaces all cookies with a single login cookie for
 * the page's origin, attaches the clients and the JavaScript bridge, and loads the URL last.
 * reloadWebView replaces the WebView with an error view and a reload tip.
 */
package com.gardarel.basiclib.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.gardarel.basiclib.BasicConfig;
import com.gardarel.basiclib.R;
import com.gardarel.basiclib.activity.WebBusinessActivity;
import com.gardarel.basiclib.activity.WebCommonActivity;
import com.gardarel.mobilelib.util.basic.CacheUtils;
import com.gardarel.mobilelib.util.basic.EmptyCheck;
import com.gardarel.mobilelib.util.basic.NetworkUtils;
import com.gardarel.mobilelib.util.log.LogUtils;
import com.gardarel.mobilelib.util.file.FileUtil;
import com.gardarel.mobilelib.util.ui.PullRefreshUtils;
import com.gardarel.mobilelib.util.ui.ToastUtils;
import com.gardarel.mobilelib.util.web.JsBridgeChromeClient;

import java.io.File;

public class WebUtils {

    /**
     * 打开WebView,不处理业务
     *
     */
    public static void openWebCommon(Activity activity, String url, String title, boolean isTitle, boolean isBack) {
        // The keys "url", "title", "isTitle" and "isBack" are shared by all three open methods,
        // which differ only in the target activity and whether a result is awaited.
        Intent intent = new Intent(activity, WebCommonActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("title", title);
        bundle.putBoolean("isTitle", isTitle);
        bundle.putBoolean("isBack", isBack);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * 打开WebView,处理业务
     */
    public static void openWebBusiness(Activity activity, String url, String title, boolean isTitle, boolean isBack) {
        Intent intent = new Intent(activity, WebBusinessActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("title", title);
        bundle.putBoolean("isTitle", isTitle);
        bundle.putBoolean("isBack", isBack);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * 依赖环境，需要在其他配置完成
     */
    @SuppressLint("JavascriptInterface")
    public static void setupWebView(final Activity activity, WebView webView, String url, View limit, HtmlInjected.PhotoCallback photoCallback) {

        // These three names are removed from the page's JavaScript interfaces before the bridge is
        // attached at the end.
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");

        WebSettings webSettings = webView.getSettings();

        // 让WebView能够执行javaScript
        webSettings.setJavaScriptEnabled(true);

        // 设置是否支持访问文件
        webSettings.setAllowFileAccess(true);

        // 开启 Application Caches 功能
        webSettings.setAppCacheEnabled(true);

        // 设置数据库支持
        webSettings.setDatabaseEnabled(true);

        // 设置编码格式
        webSettings.setDefaultTextEncodingName("UTF-8");

        // 设置webView支持HTML5
        webSettings.setDomStorageEnabled(true);

        // 设置是否需要滑动条
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);

        webView.requestFocus();

        webSettings.setGeolocationEnabled(true);

        // The "webviewCacheTime" entry works as a timer. It is stored with a lifetime of 48 * 60 *
        // 60 = 172800 seconds, two days, so once it is absent the cached HTML folder and both
        // WebView databases are deleted and the entry is stored again.
        String webviewCacheTime = CacheUtils.get(activity).getAsString("webviewCacheTime");
        String APP_CACAHE_DIRNAME = activity.getFilesDir().getAbsolutePath() + File.separator + "html" + File.separator;
        if (!EmptyCheck.isNotEmpty(webviewCacheTime)) {
            // 先清空老缓存
            FileUtil.delete(APP_CACAHE_DIRNAME);
            LogUtils.error("---------------------------时间到了，清空webview缓存");
            // 设置两天检查一次缓存
            CacheUtils.get(activity).put("webviewCacheTime", "webviewCacheTime", 48 * 60 * 60);
            //删除数据库
            activity.deleteDatabase("webview.db");
            activity.deleteDatabase("webviewCache.db");
        }
        LogUtils.error("Global.IS_DEBUG----------------------->" + BasicConfig.DEBUG_MODE);
        // Only in release mode does the app cache get a path and an 8 MB limit (1024 * 1024 * 8 =
        // 8388608 bytes). Pages load normally when online and from the cache first when offline.
        if (!BasicConfig.DEBUG_MODE) {
            webSettings.setAppCachePath(APP_CACAHE_DIRNAME);
            webSettings.setAppCacheMaxSize(1024 * 1024 * 8); // 设置缓冲大小，8M
            webSettings.setAppCacheEnabled(!BasicConfig.DEBUG_MODE);//缓存

            if (NetworkUtils.isConnected(activity)) {
                webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
            } else {
                webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            }
            webView.setWebChromeClient(new AppCacheChromeClient());
        }
        // When offline in debug mode, setup stops here and nothing loads; in release mode it
        // continues, so the cached page can still be shown.
        if (!NetworkUtils.isConnected(activity)) {
            ToastUtils.showShortResToast(activity, R.string.no_net_connect);
            if (BasicConfig.DEBUG_MODE) {
                return;
            }
        }
        CookieSyncManager.createInstance(activity);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // All existing cookies are removed first, so the login cookie set below is the only one
        // left; with no logged-in user its value is empty.
        cookieManager.removeSessionCookie();
        cookieManager.removeAllCookie();
        StringBuilder value = new StringBuilder();
        if (UserSession.isLoggedIn(activity)) {
            value.append(String.format("FCLOUD_USER=%s",
                    UserSession.getUser(activity).getKey()));
        }
        String cookieValue = value.toString();
        StringBuilder cokeUrl = new StringBuilder();
        try {
            String[] split = url.split("/");
            cokeUrl.append(split[0]);
            cokeUrl.append("//");
            cokeUrl.append(split[2]);
        } catch (Exception e) {
            e.printStackTrace();
        }

        LogUtils.error("cookieUrl-------------------->cokieUrl: "
                + cokeUrl.toString());
        if (EmptyCheck.isNotEmpty(cokeUrl.toString())) {
            cookieManager.setCookie(cokeUrl.toString(), cookieValue);
        } else {
            cookieManager.setCookie(url, cookieValue);
        }
        // 这里如果返回为NULL, 说明cookie还没有设置成功.
        boolean t = cookieManager.getCookie(url) != null;
        // Cookies are set and synced before the clients are attached and the page is loaded, which
        // is the last step.
        CookieSyncManager.getInstance().sync();
        webView.setWebViewClient(new CommonWebViewClient(activity, webView, limit));
        HtmlInjected.setICallPhotor(photoCallback);
        // HtmlInjected gets the photo callback and the same origin used for the cookie, and the
        // bridge exposes HtmlInjected to page scripts as "androidInterface".
        HtmlInjected.setHostUrl(cokeUrl.toString());
        webView.setWebChromeClient( new JsBridgeChromeClient("androidInterface", HtmlInjected.class));
        webView.loadUrl(url);
    }

    /**
     * 打开WebView,处理业务,并等待返回结果
     */
    public static void openWebBusinessForResult(Activity activity, String url, String title, boolean isTitle, boolean isBack, int REQUEST_CODE) {
        Intent intent = new Intent(activity, WebBusinessActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("title", title);
        bundle.putBoolean("isTitle", isTitle);
        bundle.putBoolean("isBack", isBack);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * The error view is optional: with null, only the WebView is hidden and the reload tip shown.
     */
    static void reloadWebView(Activity context, WebView view, View error) {
        if (error != null) {
            error.setVisibility(View.VISIBLE);
        }
        view.setVisibility(View.GONE);
        PullRefreshUtils.showReloadTip(context, view, "重新加载数据");
    }
}
