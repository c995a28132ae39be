package com.gardarel.mobilelib.base;

import com.gardarel.mobilelib.R;
import com.gardarel.mobilelib.util.ui.ToastUtils;

/**
 * Delayed task: calls onRefreshComplete() on the listener's scroll view, then shows the no_more_data toast.
 */
class FragmentNoMoreDataTask implements Runnable {

    final FragmentRefreshListener listener;

    FragmentNoMoreDataTask(FragmentRefreshListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.scrollView.onRefreshComplete();
        ToastUtils.showShortResToast(listener.fragment.getActivity(), R.string.no_more_data);
    }

}
