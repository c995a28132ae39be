/*
 * Ends the supply list's refresh animation and then shows the no-more-data toast.
 * SupplyRefreshListener posts this 500 ms after a pull-up when hasMore is false, so no request is
 * made in that case.
 */
package com.gardarel.basiclib.activity;

import com.gardarel.basiclib.R;
import com.gardarel.mobilelib.util.ui.ToastUtils;

class SupplyNoMoreDataRunnable implements Runnable {
    final SupplyRefreshListener refreshListener;

    SupplyNoMoreDataRunnable(SupplyRefreshListener supplyRefreshListener) {
        this.refreshListener = supplyRefreshListener;
    }

    @Override
    public void run() {
        this.refreshListener.supplyListActivity.refreshView.onRefreshComplete();
        ToastUtils.showShortResToast(this.refreshListener.supplyListActivity.activity, R.string.no_more_data);
    }
}
