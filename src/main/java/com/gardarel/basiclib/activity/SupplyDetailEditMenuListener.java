/*
 * Passes the detail activity's customer to JxcBasicSupplyAddActivity, which starts for a result
 * with request code 5001, and then closes the action popup.
 */
package com.gardarel.basiclib.activity;

import android.os.Bundle;
import android.view.View;

class SupplyDetailEditMenuListener implements View.OnClickListener {
    final JxcBasicSupplyDetailActivity supplyDetailActivity;

    SupplyDetailEditMenuListener(JxcBasicSupplyDetailActivity jxcBasicSupplyDetailActivity) {
        this.supplyDetailActivity = jxcBasicSupplyDetailActivity;
    }

    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        // The key "customer_data " includes a trailing space, and the receiving activity must read
        // exactly the same string.
        bundle.putSerializable("customer_data ", this.supplyDetailActivity.customer);
        this.supplyDetailActivity.startActivityForResult(JxcBasicSupplyAddActivity.class, bundle, 5001);
        this.supplyDetailActivity.actionPopup.dismiss();
    }
}
