/*
 * Passes a tap on the distributor form's save button to
 * JxcBasicDistributionAddActivity.submitCustomer; nothing else happens here.
 */
package com.gardarel.basiclib.activity;

import android.view.View;

class DistributionAddSaveClickListener implements View.OnClickListener {

    final JxcBasicDistributionAddActivity activity;

    DistributionAddSaveClickListener(JxcBasicDistributionAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.submitCustomer();
    }
}
