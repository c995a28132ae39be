/*
 * Drives paging of the customer-type list from pull gestures. A pull-down resets paging and
 * reloads in replace mode, while a pull-up loads the next page in append mode as long as hasMore
 * is set. pageIndex and hasMore live on the activity and are shared with CustomerTypeListCallback,
 * which updates hasMore from each appended page.
 */
package com.gardarel.basiclib.activity;

import com.gardarel.basiclib.R;
import com.gardarel.mobilelib.util.basic.DateUtils;
import com.gardarel.mobilelib.view.MyScrollView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.Date;

class CustomerTypeRefreshListener implements PullToRefreshBase.OnRefreshListener2<MyScrollView> {
    final JxcCustomerTypeActivity customerTypeActivity;

    CustomerTypeRefreshListener(JxcCustomerTypeActivity jxcCustomerTypeActivity) {
        this.customerTypeActivity = jxcCustomerTypeActivity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<MyScrollView> refreshView) {
        // The last-updated label shows the current time, formatted by DateUtils, inside the
        // last_update_time format string.
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(String.format(this.customerTypeActivity.getResources().getString(R.string.last_update_time), new Object[]{DateUtils.formatMonthDayMinute(new Date())}));
        this.customerTypeActivity.pageIndex = 0;
        // hasMore is set back to true so that pull-ups work again after the list reached its end.
        this.customerTypeActivity.hasMore = true;
        this.customerTypeActivity.loadCustomerTypes("1");
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<MyScrollView> refreshView) {
        if (this.customerTypeActivity.hasMore) {
            // The increment happens before loadCustomerTypes runs, so from 0 the next load sees 1.
            this.customerTypeActivity.pageIndex++;
            this.customerTypeActivity.loadCustomerTypes("2");
            return;
        }
        this.customerTypeActivity.hasMore = false;
        // No request is sent. The refresh completion and the toast are posted to run 500 ms later
        // on the view.
        this.customerTypeActivity.refreshView.postDelayed(new CustomerTypeNoMoreDataRunnable(this), 500);
    }
}
