/*
 * Drives paging for the distributor list the way DepotsRefreshListener does for depots. Pull-down
 * updates the last-updated label, resets currentPage to 0 and hasMore to true, and loads type "1".
 * Pull-up increments currentPage and loads type "2" while hasMore is set; otherwise it posts
 * DistributionNoMoreDataRunnable after 500 ms.
 */
package com.gardarel.basiclib.activity;

import com.gardarel.basiclib.R;
import com.gardarel.mobilelib.util.basic.DateUtils;
import com.gardarel.mobilelib.view.MyScrollView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.Date;

class DistributionListRefreshListener implements PullToRefreshBase.OnRefreshListener2<MyScrollView> {

    final JxcBasicDistributionListActivity activity;

    DistributionListRefreshListener(JxcBasicDistributionListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<MyScrollView> refreshView) {
        String time = String.format(activity.getResources().getString(R.string.last_update_time), DateUtils.formatMonthDayMinute(new Date()));
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(time);

        activity.currentPage = 0;
        activity.hasMore = true;
        activity.loadCustomers("1");
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<MyScrollView> refreshView) {
        if (activity.hasMore) {
            // Example: after a pull-down sets page 0, two pull-ups request page 1 and then page 2.
            activity.currentPage++;
            activity.loadCustomers("2");
        } else {
            activity.hasMore = false;
            activity.scrollView.postDelayed(new DistributionNoMoreDataRunnable(this), 500);
        }
    }
}
