/*
 * Starts JxcBasicSupplyAddActivity for a result with request code 5001 and no bundle when the
 * supply list's add control is clicked.
 */
package com.gardarel.basiclib.activity;

import android.view.View;

class SupplyAddOpenListener implements View.OnClickListener {
    final JxcBasicSupplyListActivity supplyListActivity;

    SupplyAddOpenListener(JxcBasicSupplyListActivity jxcBasicSupplyListActivity) {
        this.supplyListActivity = jxcBasicSupplyListActivity;
    }

    @Override
    public void onClick(View v) {
        this.supplyListActivity.startActivityForResult(JxcBasicSupplyAddActivity.class, 5001);
    }
}
