/*
 * Posted by BaseRefreshListener when no pages remain: it ends the scroll view's refresh indicator,
 * then shows the no-more-data toast on the listener's activity.
 */
package com.gardarel.basiclib.app;

import com.gardarel.basiclib.R;
import com.gardarel.mobilelib.util.ui.ToastUtils;

class NoMoreDataRunnable implements Runnable {
	final BaseRefreshListener refreshListener;

	NoMoreDataRunnable(BaseRefreshListener baserefreshlistener) {
		refreshListener = baserefreshlistener;
	}

	@Override
	public void run() {
		refreshListener.scrollView.onRefreshComplete();
		ToastUtils.showShortResToast(refreshListener.activity.activity, R.string.no_more_data);
	}
}
