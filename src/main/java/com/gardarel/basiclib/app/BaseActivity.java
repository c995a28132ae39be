/*
 * Base screen with page-based pull-to-refresh. setupPullToRefresh resets paging, enables pulling
 * both ways and installs a BaseRefreshListener, which updates pageIndex and hasMore and calls the
 * given callbacks. onResult lets loaders report whether more pages exist.
 */
package com.gardarel.basiclib.app;

import com.gardarel.basiclib.contract.Callbacks;
import com.gardarel.mobilelib.base.BerActivity;
import com.gardarel.mobilelib.base.BooleanCallback;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

public abstract class BaseActivity extends BerActivity implements BooleanCallback {
	public int pageIndex = 0;
	protected boolean hasMore = true;

	public BaseActivity() {
	}

	protected void setupPullToRefresh(PullToRefreshScrollView pullToRefreshScrollView, Callbacks.MessageCallback messageCallback, Callbacks.StringCallback stringCallback) {
		pageIndex = 0;
		hasMore = true;
		pullToRefreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);
		pullToRefreshScrollView.setMeasureWithLargestChildEnabled(true);
		pullToRefreshScrollView.setOnRefreshListener(new BaseRefreshListener(this, messageCallback, stringCallback, pullToRefreshScrollView));
	}

	@Override
	public void onResult(boolean flag) {
		// Passing false makes the next pull-up skip the up callback and only end the refresh with
		// a no-more-data toast.
		hasMore = flag;
	}
}
