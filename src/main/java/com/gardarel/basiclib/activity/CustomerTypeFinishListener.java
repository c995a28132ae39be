/*
 * Closes the customer-type picker when its view is clicked. It calls finish directly without
 * setting a result, unlike a row tap.
 */
package com.gardarel.basiclib.activity;

import android.view.View;

class CustomerTypeFinishListener implements View.OnClickListener {
    final JxcCustomerTypeActivity customerTypeActivity;

    CustomerTypeFinishListener(JxcCustomerTypeActivity jxcCustomerTypeActivity) {
        this.customerTypeActivity = jxcCustomerTypeActivity;
    }

    @Override
    public void onClick(View v) {
        this.customerTypeActivity.finish();
    }
}
