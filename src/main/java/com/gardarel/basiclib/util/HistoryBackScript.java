package com.gardarel.basiclib.util;

import android.webkit.WebView;

/**
 * 回传结果给页面后退: calls the page's historyBack(value).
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
        webView.loadUrl("javascript:historyBack('" + value + "')");
    }
}
