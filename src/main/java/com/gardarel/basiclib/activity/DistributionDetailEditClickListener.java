/*
 * Handles the edit entry of the detail popup. It passes the current customer under the
 * "customer_data " key to JxcBasicDistributionAddActivity with request code 5001, then closes the
 * popup.
 */
package com.gardarel.basiclib.activity;

import android.os.Bundle;
import android.view.View;

class DistributionDetailEditClickListener implements View.OnClickListener {

    final JxcBasicDistributionDetailActivity activity;

    DistributionDetailEditClickListener(JxcBasicDistributionDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("customer_data ", activity.customer);
        activity.startActivityForResult(JxcBasicDistributionAddActivity.class, bundle, 5001);
        activity.morePopup.dismiss();
    }
}
