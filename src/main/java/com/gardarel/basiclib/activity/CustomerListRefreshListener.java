/*
 * Drives paging of the customer list. A pull down restarts from page 0, and a pull up asks for the
 * next page while hasMore allows. hasMore is reset here and otherwise set by
 * CustomerListLoadCallback from each appended page.
 */
package com.gardarel.basiclib.activity;

import com.gardarel.basiclib.R;
import com.gardarel.mobilelib.util.basic.DateUtils;
import com.gardarel.mobilelib.view.MyScrollView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.Date;

class CustomerListRefreshListener implements PullToRefreshBase.OnRefreshListener2<MyScrollView> {
    final JxcBasicCustomerListActivity activity;

    CustomerListRefreshListener(JxcBasicCustomerListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<MyScrollView> refreshView) {
        // 下拉刷新操作
        String label = String.format(activity.getResources().getString(R.string.last_update_time),
                DateUtils.formatMonthDayMinute(new Date()));
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

        // Resetting pageIndex and hasMore before a type "1" load lets paging resume after an
        // earlier empty page.
        activity.pageIndex = 0;
        activity.hasMore = true;
        activity.loadCustomers("1");
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<MyScrollView> refreshView) {
        // Example: after pages 0 and 1, a pull up raises pageIndex to 2 and requests it. If that
        // page comes back empty, later pull-ups take the else branch.
        if (activity.hasMore) {
            // 上拉加载更多
            activity.pageIndex++;
            activity.loadCustomers("2");
        } else {
            activity.hasMore = false;
            // NoMoreDataCustomerRunnable ends the pull 500 ms later and shows the no-more-data
            // toast.
            activity.refreshScrollView.postDelayed(new NoMoreDataCustomerRunnable(this), 500);
        }
    }
}
