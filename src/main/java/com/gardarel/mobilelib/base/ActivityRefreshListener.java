/*
 * Links a pull-to-refresh scroll view to the paging state of a BaseActivity. A pull down stamps
 * the header with the current time, resets pageIndex to 0 and canLoadMore to true, then asks
 * refreshCallback for data with "1". A pull up advances pageIndex and asks loadMoreCallback with
 * "2", or, when canLoadMore is false, ends the refresh and shows a toast through
 * ActivityNoMoreDataTask.
 */
package com.gardarel.mobilelib.base;

import com.gardarel.mobilelib.R;
import com.gardarel.mobilelib.util.basic.DateUtils;
import com.gardarel.mobilelib.view.MyScrollView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.Date;

class ActivityRefreshListener implements PullToRefreshBase.OnRefreshListener2<MyScrollView> {

    final PullToRefreshScrollView scrollView;

    final BaseActivity activity;

    final Callbacks.StringListener refreshCallback;

    final Callbacks.StringCallback loadMoreCallback;

    ActivityRefreshListener(BaseActivity activity, Callbacks.StringListener refreshCallback, Callbacks.StringCallback loadMoreCallback,
                            PullToRefreshScrollView scrollView) {
        this.activity = activity;
        this.refreshCallback = refreshCallback;
        this.loadMoreCallback = loadMoreCallback;
        this.scrollView = scrollView;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<MyScrollView> refreshView) {
        String label = String.format(activity.getResources().getString(R.string.last_update_time),
                DateUtils.formatMonthDayMinute(new Date()));
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        activity.pageIndex = 0;
        activity.canLoadMore = true;
        refreshCallback.onStringSelected("1");
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<MyScrollView> refreshView) {
        // handleActivityResult in BaseListPresenter turns canLoadMore off through setCanLoadMore
        // once a load-more page comes back empty; for example, an empty page 3 means the next pull
        // up only shows the toast.
        if (activity.canLoadMore) {
            ++activity.pageIndex;
            loadMoreCallback.onString("2");
        } else {
            activity.canLoadMore = false;
            // After 500 ms the task runs on the scroll view's message queue, ends the refresh
            // state and shows the no_more_data toast.
            scrollView.postDelayed(new ActivityNoMoreDataTask(this), 500);
        }
    }

}
