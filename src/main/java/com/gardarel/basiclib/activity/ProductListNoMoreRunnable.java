package com.gardarel.basiclib.activity;

import com.gardarel.basiclib.R;
import com.gardarel.mobilelib.util.ui.ToastUtils;

class ProductListNoMoreRunnable implements Runnable {
    final ProductListRefreshListener owner;

    ProductListNoMoreRunnable(ProductListRefreshListener owner) {
        this.owner = owner;
    }

    /**
     * Posted with a 500 ms delay when no more products remain. It calls refreshView.onRefreshComplete() and then
     * shows the no-more-data toast.
     */
    @Override
    public void run() {
        owner.activity.refreshView.onRefreshComplete();
        ToastUtils.showShortResToast(owner.activity.activity, R.string.no_more_data);
    }
}
