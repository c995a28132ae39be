package com.gardarel.mobilelib.base;

import android.view.View;

// 点击后关闭BerActivity
class BackClickListener implements View.OnClickListener {

    final BerActivity activity;

    /**
     * Finishes the held activity on any click; the clicked view is ignored.
     */
    BackClickListener(BerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
