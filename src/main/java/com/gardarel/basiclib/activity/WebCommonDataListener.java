package com.gardarel.basiclib.activity;

import com.gardarel.mobilelib.util.ui.ToastUtils;
import com.gardarel.mobilelib.view.web.WebDataCallback;
import com.gardarel.mobilelib.view.web.WebMessage;

/**
 * The page's "exitApply" handler: shows any data the page sends in a toast prefixed "data----->", then closes the
 * screen; msg is not read.
 */
class WebCommonDataListener implements WebDataCallback {
    final WebCommonActivity activity;

    WebCommonDataListener(WebCommonActivity webCommonActivity) {
        this.activity = webCommonActivity;
    }

    @Override
    public void onDataReceived(String data, WebMessage msg) {
        ToastUtils.showShortToast(this.activity.activity, "data----->" + data);
        this.activity.activity.finish();
    }
}
