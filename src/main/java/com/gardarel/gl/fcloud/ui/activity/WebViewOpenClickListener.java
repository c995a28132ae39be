/*
 * Reads the address typed into WebViewTestActivity's urlEdit. If it is not empty, it opens it
 * through WebUtils.openWebBusiness with the tag "webview" and both flags false; an empty field
 * shows a fixed toast instead.
 */
package com.gardarel.gl.fcloud.ui.activity;

import android.view.View;

import com.gardarel.basiclib.util.WebUtils;
import com.gardarel.mobilelib.util.basic.EmptyCheck;
import com.gardarel.mobilelib.util.ui.ToastUtils;

class WebViewOpenClickListener implements android.view.View.OnClickListener {
    final WebViewTestActivity activity;

    WebViewOpenClickListener(WebViewTestActivity webviewtestactivity) {
        super();
        activity = webviewtestactivity;
    }

    @Override
    public void onClick(View view) {
        String s = activity.urlEdit.getText().toString();
        if (!EmptyCheck.isNotEmpty(s))
        {
            ToastUtils.showShortToast(activity.activity, "\u8BF7\u8F93\u5165\u7F51\u5740");
        } else
        {
            WebUtils.openWebBusiness(activity.activity, s, "webview", false, false);
        }
    }
}
