package com.gardarel.mobilelib.base;

import com.gardarel.mobilelib.R;
import com.gardarel.mobilelib.util.ui.ToastUtils;

/**
 * Delayed task: calls onRefreshComplete() on the listener's scroll view, then shows the no_more_data toast.
 */
class ActivityNoMoreDataTask implements Runnable {

    final ActivityRefreshListener listener;

    ActivityNoMoreDataTask(ActivityRefreshListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.scrollView.onRefreshComplete();
        ToastUtils.showShortResToast(listener.activity.activity, R.string.no_more_data);
    }

}
