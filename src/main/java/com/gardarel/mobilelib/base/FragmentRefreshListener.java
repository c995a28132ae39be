/*
 * Links a pull-to-refresh scroll view to the paging state of a BaseFragment. A pull down stamps
 * the header with the current time, resets pageIndex to 0 and canLoadMore to true, then asks
 * refreshCallback for data with "1". A pull up advances pageIndex and asks loadMoreCallback with
 * "2", or, when canLoadMore is false, ends the refresh and shows a toast through
 * FragmentNoMoreDataTask.
 */
package com.gardarel.mobilelib.base;

import com.gardarel.mobilelib.R;
import com.gardarel.mobilelib.util.basic.DateUtils;
import com.gardarel.mobilelib.view.MyScrollView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.Date;

class FragmentRefreshListener implements PullToRefreshBase.OnRefreshListener2<MyScrollView> {

    final PullToRefreshScrollView scrollView;

    final BaseFragment fragment;

    final Callbacks.StringListener refreshCallback;

    final Callbacks.StringCallback loadMoreCallback;

    FragmentRefreshListener(BaseFragment fragment, Callbacks.StringListener refreshCallback, Callbacks.StringCallback loadMoreCallback,
                            PullToRefreshScrollView scrollView) {
        this.fragment = fragment;
        this.refreshCallback = refreshCallback;
        this.loadMoreCallback = loadMoreCallback;
        this.scrollView = scrollView;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<MyScrollView> refreshView) {
        String label = String.format(fragment.getResources().getString(R.string.last_update_time),
                DateUtils.formatMonthDayMinute(new Date()));
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        fragment.pageIndex = 0;
        fragment.canLoadMore = true;
        refreshCallback.onStringSelected("1");
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<MyScrollView> refreshView) {
        // handleFragmentResult in BaseListPresenter turns canLoadMore off through setCanLoadMore
        // once a load-more page comes back empty; for example, an empty page 3 means the next pull
        // up only shows the toast.
        if (fragment.canLoadMore) {
            ++fragment.pageIndex;
            loadMoreCallback.onString("2");
        } else {
            fragment.canLoadMore = false;
            // After 500 ms the task runs on the scroll view's message queue, ends the refresh
            // state and shows the no_more_data toast.
            scrollView.postDelayed(new FragmentNoMoreDataTask(this), 500);
        }
    }

}
