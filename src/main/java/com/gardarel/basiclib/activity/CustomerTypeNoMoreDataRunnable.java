/*
 * Runs 500 ms after a pull-up on the customer-type list that found hasMore false, as posted by
 * CustomerTypeRefreshListener. It ends the refresh animation on the picker's view and then shows
 * the no-more-data toast.
 */
package com.gardarel.basiclib.activity;

import com.gardarel.basiclib.R;
import com.gardarel.mobilelib.util.ui.ToastUtils;

class CustomerTypeNoMoreDataRunnable implements Runnable {
    final CustomerTypeRefreshListener refreshListener;

    CustomerTypeNoMoreDataRunnable(CustomerTypeRefreshListener customerTypeRefreshListener) {
        this.refreshListener = customerTypeRefreshListener;
    }

    @Override
    public void run() {
        this.refreshListener.customerTypeActivity.refreshView.onRefreshComplete();
        ToastUtils.showShortResToast(this.refreshListener.customerTypeActivity.activity, R.string.no_more_data);
    }
}
