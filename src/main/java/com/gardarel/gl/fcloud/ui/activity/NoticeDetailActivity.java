/*
 * Shows one notice. initData sets up the title bar with a back listener, reads the "noticeId"
 * extra and posts it to the notice lookup endpoint. NoticeDetailCallback, built with this
 * activity, receives the reply.
 */
package com.gardarel.gl.fcloud.ui.activity;

import android.widget.TextView;

import com.gardarel.basiclib.app.BaseActivity;
import com.gardarel.gl.fcloud.ModuleConfig;
import com.gardarel.gl.fcloud.R;
import com.gardarel.mobilelib.util.http.HttpRequester;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import java.util.HashMap;
import java.util.Map;

@ContentView(R.layout.notice_detail_activity)
public class NoticeDetailActivity extends BaseActivity {
    @ViewInject(R.id.txtNoticeTitle)
    TextView titleView;
    @ViewInject(R.id.txtNoticeTime)
    TextView timeView;
    @ViewInject(R.id.txtNoticeContent)
    TextView contentView;
    private String id ="";

    @Override
    public void initData() {
        setupTitleBar(getString(R.string.notice_detail),null,new BackClickListener(this),null);
        id = getStringExtra("noticeId");
        refreashData(id);
    }

    /**
     * Sends the id as the only parameter; the server reply reaches NoticeDetailCallback, not this
     * method.
     */
    private void refreashData(String id){
        HttpRequester http = HttpRequester.getInstance(context);
        String url = ModuleConfig.COMMON_SERVER + "/notice/findNoticeById";
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        http.post(url, params, new NoticeDetailCallback(this,this));
    }
}
