package com.gardarel.basiclib.util;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.gardarel.mobilelib.base.AppActivityManager;
import com.gardarel.mobilelib.util.ui.DialogUtils2;

/**
 * 确认退出登录: clears the session, closes every screen and opens the app's login screen.
 */
class LoginRedirect implements DialogUtils2.ConfirmListener {

    private final WebView webView;

    LoginRedirect(WebView webView) {
        this.webView = webView;
    }

    @Override
    public void onConfirm() {
        UserSession.clearUser(webView.getContext());
        AppActivityManager.getInstance().finishAll();
        Intent intent = new Intent();
        intent.setClassName(webView.getContext(), HtmlInjected.LOGIN_ACTIVITY);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        webView.getContext().startActivity(intent);
    }
}
