package com.gardarel.basiclib.util;

import android.location.Location;
import android.location.LocationListener;
import android.webkit.WebView;

/**
 * 定位结果返回给页面: calls the page's getLocationBack(latitude, longitude).
 */
class LocationToJs implements LocationListener {

    private final WebView webView;

    LocationToJs(WebView webView) {
        this.webView = webView;
    }

    @Override
    public void onLocationChanged(Location location) {
        webView.loadUrl("javascript:getLocationBack(" + location.getLatitude() + "," + location.getLongitude() + ")");
    }
}
