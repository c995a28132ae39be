package com.gardarel.basiclib.util;

import android.webkit.WebView;

import org.json.JSONObject;

/**
 * 回传结果给页面后退: calls the page's historyBack(value), the value passed as a quoted JavaScript string.
 */
class HistoryBackScript implements Runnable {

    private final String value;
    private final WebView webView;

    HistoryBackScript(String value, WebView webView) {
        this.value = value;
        this.webView = webView;
    }

    @Override
    public void run() {
        webView.loadUrl("javascript:historyBack(" + JSONObject.quote(value) + ")");
    }
}
