/*
 * Closes the given activity when the view it is attached to is clicked, and holds that activity
 * for the listener's lifetime.
 */
package com.gardarel.mobilelib.base;

import android.app.Activity;
import android.view.View;

// 点击后关闭BerActivity
class BackClickListener implements View.OnClickListener {

    final Activity activity;

    BackClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
