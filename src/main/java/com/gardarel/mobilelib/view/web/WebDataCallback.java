package com.gardarel.mobilelib.view.web;

/**
 * A native handler that a page calls by name through BridgeWebView.
 */
public interface WebDataCallback {

    void onDataReceived(String data, WebMessage msg);
}
