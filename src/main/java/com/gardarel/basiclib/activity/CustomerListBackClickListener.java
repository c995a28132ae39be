/*
 * Closes the customer list screen when its back control is clicked; no result is set here.
 */
package com.gardarel.basiclib.activity;

import android.view.View;

class CustomerListBackClickListener implements View.OnClickListener {
    final JxcBasicCustomerListActivity activity;

    CustomerListBackClickListener(JxcBasicCustomerListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
