/*
 * Opens the depot add screen for a result with request code 5001. Unlike the customer and delivery
 * add buttons, it passes no Bundle.
 */
package com.gardarel.basiclib.activity;

import android.view.View;

class DepotsAddClickListener implements View.OnClickListener {
    final JxcBasicDepotsListActivity activity;

    DepotsAddClickListener(JxcBasicDepotsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        //添加仓库
        activity.startActivityForResult(JxcBasicDepotsAddActivity.class,
                5001);
    }
}
