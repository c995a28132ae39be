/*
 * Closes the supply list activity when its view is clicked, finishing it directly without setting
 * any result.
 */
package com.gardarel.basiclib.activity;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final JxcBasicSupplyListActivity supplyListActivity;

    FinishClickListener(JxcBasicSupplyListActivity jxcBasicSupplyListActivity) {
        this.supplyListActivity = jxcBasicSupplyListActivity;
    }

    @Override
    public void onClick(View v) {
        this.supplyListActivity.finish();
    }
}
