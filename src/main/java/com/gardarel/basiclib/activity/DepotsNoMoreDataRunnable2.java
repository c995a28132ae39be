/*
 * Runs half a second after a pull-up with hasMore false. It stops the refresh spinner and shows
 * the no-more-data toast, reaching the screen through the listener's activity field.
 */
package com.gardarel.basiclib.activity;

import com.gardarel.basiclib.R;
import com.gardarel.mobilelib.util.ui.ToastUtils;

class DepotsNoMoreDataRunnable2 implements Runnable {
    final DepotsRefreshListener2 parent;

    DepotsNoMoreDataRunnable2(DepotsRefreshListener2 depotsRefreshListener2) {
        this.parent = depotsRefreshListener2;
    }

    @Override
    public void run() {
        this.parent.activity.refreshView.onRefreshComplete();
        ToastUtils.showShortResToast(this.parent.activity.activity, R.string.no_more_data);
    }
}
