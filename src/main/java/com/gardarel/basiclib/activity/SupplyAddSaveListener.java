/*
 * Forwards a click on the save view to saveCustomer of the add activity it was built with. The
 * listener holds no state of its own.
 */
package com.gardarel.basiclib.activity;

import android.view.View;

class SupplyAddSaveListener implements View.OnClickListener {
    final JxcBasicSupplyAddActivity supplyAddActivity;

    SupplyAddSaveListener(JxcBasicSupplyAddActivity jxcBasicSupplyAddActivity) {
        this.supplyAddActivity = jxcBasicSupplyAddActivity;
    }

    @Override
    public void onClick(View v) {
        this.supplyAddActivity.saveCustomer();
    }
}
