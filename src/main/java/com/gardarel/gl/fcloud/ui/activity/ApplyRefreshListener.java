/*
 * Handles pull gestures on the apply screen's scrollable view: a pull down stamps the refresh
 * header with the current time and reloads the activity's fields, while a pull up does nothing.
 */
package com.gardarel.gl.fcloud.ui.activity;

import com.gardarel.gl.fcloud.R;
import com.gardarel.mobilelib.util.basic.DateUtils;
import com.gardarel.mobilelib.view.MyScrollView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.Date;

class ApplyRefreshListener implements PullToRefreshBase.OnRefreshListener2<MyScrollView> {
    final ApplyActivity activity;

    ApplyRefreshListener(ApplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<MyScrollView> refreshView) {
        // The resource string is a format pattern, and the current month, day and minute,
        // formatted by DateUtils, fill its placeholder.
        String label = String.format(activity.getResources().getString(R.string.last_update_time), DateUtils.formatMonthDayMinute(new Date()));
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        activity.initFields();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<MyScrollView> refreshView) {

    }
}
