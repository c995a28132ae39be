/*
 * Closes the notice detail screen when the view it is attached to is clicked, by finishing the
 * given activity.
 */
package com.gardarel.gl.fcloud.ui.activity;

import android.view.View;

/**
 * 返回监听器
 */

class BackClickListener implements View.OnClickListener {
    final NoticeDetailActivity noticeActivity;

    BackClickListener(NoticeDetailActivity noticeActivity) {
        this.noticeActivity = noticeActivity;
    }

    @Override
    public void onClick(View v) {
        noticeActivity.finish();
    }
}
