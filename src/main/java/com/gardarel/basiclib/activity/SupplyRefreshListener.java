/*
 * Drives paging of the supply list from pull gestures. A pull-down resets paging and reloads in
 * replace mode, while a pull-up loads the next page in append mode as long as hasMore is set.
 * pageIndex and hasMore live on the activity and are shared with CustomerListCallback2, which
 * updates hasMore from each appended page.
 */
package com.gardarel.basiclib.activity;

import com.gardarel.basiclib.R;
import com.gardarel.mobilelib.util.basic.DateUtils;
import com.gardarel.mobilelib.view.MyScrollView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.Date;

class SupplyRefreshListener implements PullToRefreshBase.OnRefreshListener2<MyScrollView> {
    final JxcBasicSupplyListActivity supplyListActivity;

    SupplyRefreshListener(JxcBasicSupplyListActivity jxcBasicSupplyListActivity) {
        this.supplyListActivity = jxcBasicSupplyListActivity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<MyScrollView> refreshView) {
        // The last-updated label shows the current time, formatted by DateUtils, inside the
        // last_update_time format string.
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(String.format(this.supplyListActivity.getResources().getString(R.string.last_update_time), new Object[]{DateUtils.formatMonthDayMinute(new Date())}));
        this.supplyListActivity.pageIndex = 0;
        // hasMore is set back to true so that pull-ups work again after an earlier pass reached
        // the end.
        this.supplyListActivity.hasMore = true;
        this.supplyListActivity.loadCustomers("1");
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<MyScrollView> refreshView) {
        if (this.supplyListActivity.hasMore) {
            // The increment happens before loadCustomers runs, so from 0 the next load sees 1.
            this.supplyListActivity.pageIndex++;
            this.supplyListActivity.loadCustomers("2");
            return;
        }
        this.supplyListActivity.hasMore = false;
        // No request is sent. The refresh completion and the toast are posted to run 500 ms later
        // on the view.
        this.supplyListActivity.refreshView.postDelayed(new SupplyNoMoreDataRunnable(this), 500);
    }
}
