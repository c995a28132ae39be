/*
 * A web view test screen that sets up its title bar and gives the go button a
 * WebViewOpenClickListener built with this activity.
 */
package com.gardarel.gl.fcloud.ui.activity;

import android.widget.TextView;

import com.gardarel.basiclib.app.BaseActivity;
import com.gardarel.gl.fcloud.R;
import com.gardarel.mobilelib.view.ClearEditText;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 关于webview的测试
 */
@ContentView(R.layout.webview_test_activity)
public class WebViewTestActivity extends BaseActivity {
    /**
     * Package-private, unlike goButton, so classes in this package such as the click listener can
     * read it.
     */
    @ViewInject(R.id.edtWebUrl)
    ClearEditText urlEdit;
    @ViewInject(R.id.btnWebGO)
    private TextView goButton;

    @Override
    public void initData() {
        setupTitleBar("webview测试", "", null, null);
        goButton.setOnClickListener(new WebViewOpenClickListener(this));

    }


}
