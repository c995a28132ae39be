/*
 * Drives paging for the depot list. Pulling down stamps the last-updated label, resets currentPage
 * to 0, reopens paging and loads type "1". Pulling up advances currentPage and loads type "2"
 * while hasNextPage holds; otherwise it posts DepotsNoMoreDataRunnable after 500 ms to end the
 * pull.
 */
package com.gardarel.basiclib.activity;

import com.gardarel.basiclib.R;
import com.gardarel.mobilelib.util.basic.DateUtils;
import com.gardarel.mobilelib.view.MyScrollView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.Date;

class DepotsRefreshListener implements PullToRefreshBase.OnRefreshListener2<MyScrollView> {

    final JxcBasicDepotsListActivity activity;

    DepotsRefreshListener(JxcBasicDepotsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<MyScrollView> refreshView) {
        String time = String.format(activity.getResources().getString(R.string.last_update_time), DateUtils.formatMonthDayMinute(new Date()));
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(time);

        activity.currentPage = 0;
        activity.hasNextPage = true;
        activity.loadDepots("1");
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<MyScrollView> refreshView) {
        if (activity.hasNextPage) {
            // The page number is incremented before the request, so the first pull-up after a
            // refresh asks for page 1.
            activity.currentPage++;
            activity.loadDepots("2");
        } else {
            activity.hasNextPage = false;
            activity.refreshScrollView.postDelayed(new DepotsNoMoreDataRunnable(this), 500);
        }
    }
}
