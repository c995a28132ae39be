/*
 * Drives depots paging for the pull-to-refresh view. The activity's pageIndex and hasMore are
 * shared with DepotsLoadCallback, which sets hasMore from each appended page. Each pull calls
 * loadDepots with "1" or "2", the mode that callback branches on.
 */
package com.gardarel.basiclib.activity;

import com.gardarel.basiclib.R;
import com.gardarel.mobilelib.util.basic.DateUtils;
import com.gardarel.mobilelib.view.MyScrollView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.Date;

/**
 * Pull-down reloads from page 0; pull-up loads the next page while hasMore holds.
 */
class DepotsRefreshListener2 implements PullToRefreshBase.OnRefreshListener2<MyScrollView> {
    final JxcSelectDepotsActivity activity;

    DepotsRefreshListener2(JxcSelectDepotsActivity jxcSelectDepotsActivity) {
        this.activity = jxcSelectDepotsActivity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<MyScrollView> refreshView) {
        // The last-updated label is the last_update_time format string filled with
        // DateUtils.formatMonthDayMinute of the current time.
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(String.format(this.activity.getResources().getString(R.string.last_update_time), new Object[]{DateUtils.formatMonthDayMinute(new Date())}));
        this.activity.pageIndex = 0;
        this.activity.hasMore = true;
        this.activity.loadDepots("1");
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<MyScrollView> refreshView) {
        if (this.activity.hasMore) {
            JxcSelectDepotsActivity jxcSelectDepotsActivity = this.activity;
            // pageIndex moves on before the request goes out; pull-down resets it to 0.
            jxcSelectDepotsActivity.pageIndex++;
            this.activity.loadDepots("2");
            return;
        }
        this.activity.hasMore = false;
        // The spinner is stopped 500 ms later by DepotsNoMoreDataRunnable2, and hasMore stays
        // false until the next pull-down resets it.
        this.activity.refreshView.postDelayed(new DepotsNoMoreDataRunnable2(this), 500);
    }
}
