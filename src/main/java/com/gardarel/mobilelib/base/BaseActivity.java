/*
 * Base activity that adds paged pull-to-refresh state. setupPullToRefresh resets the page index
 * and the load-more flag, enables pulling from both ends of the given scroll view, and hands both
 * callbacks to an ActivityRefreshListener bound to this activity.
 */
package com.gardarel.mobilelib.base;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

abstract public class BaseActivity extends BerActivity implements BooleanCallback{

    protected int pageIndex = 0;
    protected boolean canLoadMore = true;

    protected void setupPullToRefresh(PullToRefreshScrollView pullToRefreshScrollView, Callbacks.StringListener refreshCallback, Callbacks.StringCallback loadMoreCallback) {
        // Resetting first means a second setup call starts again from page 0 with loading allowed.
        pageIndex = 0;
        canLoadMore = true;
        pullToRefreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);
        pullToRefreshScrollView.setMeasureWithLargestChildEnabled(true);
        pullToRefreshScrollView.setOnRefreshListener(new ActivityRefreshListener(this, refreshCallback, loadMoreCallback, pullToRefreshScrollView));
    }

    void setCanLoadMore(boolean canLoadMore) {
        this.canLoadMore = canLoadMore;
    }

    @Override
    public void onResult(boolean result) {

    }

}
