package com.gardarel.mobilelib.base;

import android.view.View;

// 点击后关闭BerActivity
class CloseClickListener implements View.OnClickListener {

    final BerActivity activity;

    /**
     * Finishes the held activity on any click; the clicked view is ignored.
     */
    CloseClickListener(BerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
