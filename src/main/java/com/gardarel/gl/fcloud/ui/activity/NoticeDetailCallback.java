/*
 * Fills the notice detail screen's title, time and content views from the notice returned by the
 * server, without showing a loading indicator.
 */
package com.gardarel.gl.fcloud.ui.activity;

import android.app.Activity;

import com.gardarel.basiclib.model.Notice;
import com.gardarel.mobilelib.util.basic.DateUtils;
import com.gardarel.mobilelib.util.basic.EmptyCheck;
import com.gardarel.mobilelib.util.http.JsonCallback;
import com.gardarel.mobilelib.util.json.FastJsonUtils;
import com.gardarel.mobilelib.util.json.JsonResult;

/**
 * 通知公告详情回调
 */
class NoticeDetailCallback extends JsonCallback<String> {
    final NoticeDetailActivity noticeActivity;

    NoticeDetailCallback(NoticeDetailActivity noticeActivity, Activity activity) {
        super(activity);
        this.noticeActivity = noticeActivity;
    }

    @Override
    public void showLoading() {
        // 不显示Loading
    }

    @Override
    public void onResult(JsonResult jsonResult) {
        Notice notice = FastJsonUtils.parseObject(jsonResult.getData(), Notice.class);
        // Views are only updated when the parsed notice passes EmptyCheck.isValid; otherwise they
        // keep their previous text.
        if (EmptyCheck.isValid(notice)) {
            noticeActivity.titleView.setText(notice.getTitle());
            // The notice time is treated as epoch milliseconds and shown to the minute, without
            // seconds.
            noticeActivity.timeView.setText(DateUtils.formatMillis(notice.getNoticetime(), "yyyy-MM-dd HH:mm"));
            noticeActivity.contentView.setText(notice.getNcontent());
        }
    }
}
