/*
 * Shows a web page from the "url" extra in a BridgeWebView, with an optional title bar and
 * back-to-app button controlled by the "isTitle" and "isBack" extras. With a URL present it sets
 * up the page through WebUtils, registers an "exitApply" handler the page can call, and wires the
 * back button to a close listener; without one it only shows a toast.
 */
package com.gardarel.basiclib.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardarel.basiclib.R;
import com.gardarel.basiclib.util.WebUtils;
import com.gardarel.mobilelib.base.BerActivity;
import com.gardarel.mobilelib.util.basic.EmptyCheck;
import com.gardarel.mobilelib.util.log.LogUtils;
import com.gardarel.mobilelib.util.ui.ToastUtils;
import com.gardarel.mobilelib.view.web.BridgeWebView;

/**
 * WebView通用界面，带导航栏
 *
 */
public class WebCommonActivity extends BerActivity {

    private BridgeWebView webView;

    private String url = null;

    private String title = "";

    private boolean showTitle = true;

    private boolean showBack = false;

    private TextView backButton8;

    private RelativeLayout headLayout;

    @Override
    public void initData() {

        setContentView(R.layout.common_web_layout);
        webView = (BridgeWebView) findViewById(R.id.webCommon);
        backButton8 = (TextView) findViewById(R.id.txtApplyBack);
        headLayout = (RelativeLayout) findViewById(R.id.relHead);

        url = getStringExtra("url");
        title = getStringExtra("title");
        showTitle = getBooleanExtra("isTitle");
        showBack = getBooleanExtra("isBack");

        // The title bar is set up before its visibility is decided, so a hidden header still
        // carries the title.
        setupTitleBar(title, null, null, null);

        if (showTitle) {
            headLayout.setVisibility(View.VISIBLE);
        } else {
            headLayout.setVisibility(View.GONE);
        }
        if (showBack) {
            backButton8.setVisibility(View.VISIBLE);
            backButton8.setText(R.string.back_mainapp);
        } else {
            backButton8.setVisibility(View.GONE);
        }
        LogUtils.error("------->title:" + title + ", url:" + url);
        LogUtils.info("------->title:" + title + ", url:" + url);

        // An empty URL skips the page setup, the bridge handler and the back-button listener
        // together.
        if (EmptyCheck.isNotEmpty(url)) {
            WebUtils.setupWebView(activity, webView, url, headLayout, new WebCommonInjectedCallback(this));

            // "exitApply" is the bridge name through which the page's JavaScript reaches
            // WebCommonDataListener.
            webView.registerHandler("exitApply", new WebCommonDataListener(this));
            backButton8.setOnClickListener(new WebCommonCloseListener(this));
        } else {
            ToastUtils.showShortToast(context, "路径传入错误!");
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the view reference once the activity has been torn down.
        webView = null;
    }

}
