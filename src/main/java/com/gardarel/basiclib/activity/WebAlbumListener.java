/*
 * Answers the page's photo request for WebBusinessActivity. It logs the request and asks the
 * activity's imageUploader to show its image source sheet, passing photoType through unchanged.
 */
package com.gardarel.basiclib.activity;

import com.gardarel.basiclib.util.HtmlInjected;
import com.gardarel.mobilelib.util.log.LogUtils;

class WebAlbumListener implements HtmlInjected.PhotoCallback {
    final WebBusinessActivity activity;

    WebAlbumListener(WebBusinessActivity webBusinessActivity) {
        this.activity = webBusinessActivity;
    }

    @Override
    public void selectPhoto(int photoType) {
        LogUtils.debug("打开相册");
        this.activity.imageUploader.showImageSourceSheet(this.activity.activity, photoType);
    }
}
