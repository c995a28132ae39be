/*
 * Generic paging listener for screens built on BaseActivity, reading and writing that activity's
 * pageIndex and hasMore fields. Pull-down stamps the update time, resets to the first page and
 * sends "1" to the message callback. Pull-up either advances a page and sends "2" to the string
 * callback, or, once hasMore is false, schedules NoMoreDataRunnable to end the refresh.
 */
package com.gardarel.basiclib.app;

import com.gardarel.basiclib.R;
import com.gardarel.basiclib.contract.Callbacks;
import com.gardarel.mobilelib.util.basic.DateUtils;
import com.gardarel.mobilelib.view.MyScrollView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.Date;

class BaseRefreshListener implements PullToRefreshBase.OnRefreshListener2<MyScrollView> {

	final BaseActivity activity;
	final Callbacks.MessageCallback downCallback;
	final Callbacks.StringCallback upCallback;
	/**
	 * Kept so the delayed runnable is posted on this view and NoMoreDataRunnable can end the
	 * refresh on it.
	 */
	final PullToRefreshScrollView scrollView;
	
	BaseRefreshListener(BaseActivity baseactivity, Callbacks.MessageCallback messageCallback, Callbacks.StringCallback stringCallback, PullToRefreshScrollView pulltorefreshscrollview) {
		activity = baseactivity;
		downCallback = messageCallback;
		upCallback = stringCallback;
		scrollView = pulltorefreshscrollview;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<MyScrollView> pulltorefreshbase) {
		String s = DateUtils.formatMonthDayMinute(new Date());
		String s1 = String.format(activity.getResources().getString(R.string.last_update_time), new Object[] {
                s
        });
		pulltorefreshbase.getLoadingLayoutProxy().setLastUpdatedLabel(s1);
		// Reset before the callback fires so the reload starts from page 0 and pull-up paging is
		// enabled again.
		activity.pageIndex = 0;
		activity.hasMore = true;
		downCallback.onMessage("1");
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<MyScrollView> pulltorefreshbase) {
		if(activity.hasMore) {
			// Incremented before the callback fires, so the callback sees the new page; after a
			// reset, the first pull-up makes pageIndex 1.
			activity.pageIndex++;
			upCallback.onValue("2");
		} else {
			// No further pages: finish the pull-up shortly afterwards
			activity.hasMore = false;
			scrollView.postDelayed(new NoMoreDataRunnable(this), 500L);
		}
	}
}
