/*
 * Posted after a 500 ms delay by DistributionListRefreshListener when hasMore is false. It ends
 * the pull-up indicator on scrollView and shows the no-more-data toast.
 */
package com.gardarel.basiclib.activity;

import com.gardarel.basiclib.R;
import com.gardarel.mobilelib.util.ui.ToastUtils;

class DistributionNoMoreDataRunnable implements Runnable {

    final DistributionListRefreshListener owner;

    DistributionNoMoreDataRunnable(DistributionListRefreshListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.scrollView.onRefreshComplete();
        ToastUtils.showShortResToast(owner.activity.activity, R.string.no_more_data);
    }
}
