/*
 * Registers itself with page script as WebViewJavascriptBridge; callHandler arrives on a WebView
 * background thread and posts the lookup to the view's thread, where handlers is read and the
 * handler runs.
 */
package com.gardarel.mobilelib.view.web;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import java.util.HashMap;
import java.util.Map;

/**
 * A WebView whose page can call the native handlers registered by name:
 * window.WebViewJavascriptBridge.callHandler(name, data). The handler runs on the main thread.
 */
public class BridgeWebView extends WebView {

    /**
     * Registering a name again replaces its handler; the map is a plain HashMap.
     */
    private final Map<String, WebDataCallback> handlers = new HashMap<>();

    public BridgeWebView(Context context) {
        super(context);
        addJavascriptInterface(this, "WebViewJavascriptBridge");
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addJavascriptInterface(this, "WebViewJavascriptBridge");
    }

    public void registerHandler(String name, WebDataCallback handler) {
        handlers.put(name, handler);
    }

    @JavascriptInterface
    public void callHandler(final String name, final String data) {
        post(new Runnable() {
            @Override
            public void run() {
                WebDataCallback handler = handlers.get(name);
                // A name with no handler is dropped, with nothing sent back to the page.
                if (handler != null) {
                    handler.onDataReceived(data, new WebMessage(name, data));
                }
            }
        });
    }
}
