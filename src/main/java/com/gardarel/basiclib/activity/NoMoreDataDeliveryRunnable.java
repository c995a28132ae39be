/*
 * Posted with a delay when no delivery pages remain. When it runs on the UI thread, it ends the
 * pull-up indicator and shows the no_more_data toast.
 */
package com.gardarel.basiclib.activity;

import com.gardarel.basiclib.R;
import com.gardarel.mobilelib.util.ui.ToastUtils;

class NoMoreDataDeliveryRunnable implements Runnable {
    final DeliveryListRefreshListener parent;

    NoMoreDataDeliveryRunnable(DeliveryListRefreshListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.activity.refreshScrollView.onRefreshComplete();
        ToastUtils.showShortResToast(parent.activity.activity, R.string.no_more_data);
    }
}
