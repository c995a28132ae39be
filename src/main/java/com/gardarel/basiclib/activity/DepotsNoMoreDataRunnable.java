/*
 * Posted after a delay by DepotsRefreshListener when there are no more pages; it stops the refresh
 * indicator and shows the no-more-data toast.
 */
package com.gardarel.basiclib.activity;

import com.gardarel.basiclib.R;
import com.gardarel.mobilelib.util.ui.ToastUtils;

class DepotsNoMoreDataRunnable implements Runnable {

	final DepotsRefreshListener owner;

	DepotsNoMoreDataRunnable(DepotsRefreshListener owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.activity.refreshScrollView.onRefreshComplete();
		ToastUtils.showShortResToast(owner.activity.activity, R.string.no_more_data);
	}
}
