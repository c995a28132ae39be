package com.gardarel.basiclib.util;

import android.webkit.WebView;

/**
 * 回调页面的登录处理: hands the logged-in user's id to the page's callLoginBack(id).
 */
class JsLoginCall implements Runnable {

    private final WebView webView;
    private final String userId;

    JsLoginCall(WebView webView, String userId) {
        this.webView = webView;
        this.userId = userId;
    }

    @Override
    public void run() {
        webView.loadUrl("javascript:callLoginBack('" + userId + "')");
    }
}
