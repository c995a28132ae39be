/*
 * Opens the add-level screen when the view is clicked, so the distributor level activity gets the
 * outcome under request code 50001.
 */
package com.gardarel.basiclib.activity;

import android.view.View;

// 添加级别点击事件
class AddLevelClickListener implements View.OnClickListener {
    final JxcBasicDistributorLevelActivity activity;

    AddLevelClickListener(JxcBasicDistributorLevelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivityForResult(JxcBasicDistributorAddLevelActivity.class, 50001);
    }
}
