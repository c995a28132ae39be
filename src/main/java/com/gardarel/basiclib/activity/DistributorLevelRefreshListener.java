/*
 * Drives paging for the level list. A pull-down stamps the current time on the header, resets to
 * page 0 with hasMore true and loads type "1". A pull-up raises the page number and loads type "2"
 * only while hasMore holds.
 */
package com.gardarel.basiclib.activity;

import com.gardarel.basiclib.R;
import com.gardarel.mobilelib.util.basic.DateUtils;
import com.gardarel.mobilelib.view.MyScrollView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.Date;

class DistributorLevelRefreshListener implements PullToRefreshBase.OnRefreshListener2<MyScrollView> {
    final JxcBasicDistributorLevelActivity activity;

    DistributorLevelRefreshListener(JxcBasicDistributorLevelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<MyScrollView> refreshView) {
        String label = String.format(activity.getResources().getString(R.string.last_update_time), DateUtils.formatMonthDayMinute(new Date()));
        // 设置时间描述
        refreshView.getLoadingLayoutProxy()
                .setLastUpdatedLabel(label);
        // 重新加载最新数据
        activity.currentPage = 0;
        activity.hasMore = true;
        // 加载数据
        activity.loadLevels("1");
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<MyScrollView> refreshView) {
        // 是否还有更多数据
        if (activity.hasMore) {
            activity.currentPage++;
            // 加载数据
            activity.loadLevels("2");
        }
        // 没有更多数据
        else {
            activity.hasMore = false;
            // With nothing left, no request is made; the runnable ends the refresh the pull
            // started, 500 ms later, and tells the user there is no more data.
            activity.scrollView.postDelayed(new DistributorLevelNoMoreRunnable(this), 500);
        }
    }
}
