/*
 * Ends the account list's pull-to-refresh and shows the no-more-data toast, reaching the screen
 * through the refresh listener's activity field.
 */
package com.gardarel.basiclib.activity;

import com.gardarel.basiclib.R;
import com.gardarel.mobilelib.util.ui.ToastUtils;

class ExitRefreshRunnable implements Runnable {
    final AccountListRefreshListener owner;

    ExitRefreshRunnable(AccountListRefreshListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.scrollView.onRefreshComplete();
        ToastUtils.showShortResToast(owner.activity.activity, R.string.no_more_data);
    }
}
