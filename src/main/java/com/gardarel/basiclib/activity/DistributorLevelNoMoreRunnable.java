/*
 * Posted with a delay when no more levels remain: it ends the pull-up animation and then shows the
 * no-more-data toast.
 */
package com.gardarel.basiclib.activity;

import com.gardarel.basiclib.R;
import com.gardarel.mobilelib.util.ui.ToastUtils;

class DistributorLevelNoMoreRunnable implements Runnable {
    final DistributorLevelRefreshListener owner;

    DistributorLevelNoMoreRunnable(DistributorLevelRefreshListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.scrollView.onRefreshComplete();
        ToastUtils.showShortResToast(owner.activity.activity, R.string.no_more_data);
    }
}
