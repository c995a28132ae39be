/*
 * Photo callback for WebCommonActivity's injected page bridge. selectPhoto has an empty body, so
 * photo requests from that page do nothing.
 */
package com.gardarel.basiclib.activity;

import com.gardarel.basiclib.util.HtmlInjected;

class WebCommonInjectedCallback implements HtmlInjected.PhotoCallback {
    final WebCommonActivity activity;

    WebCommonInjectedCallback(WebCommonActivity webCommonActivity) {
        this.activity = webCommonActivity;
    }

    @Override
    public void selectPhoto(int photoType) {
    }
}
