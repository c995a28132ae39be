/*
 * Opens JxcBasicBirthdaySettingActivity for the shown customer, passing it in a bundle under
 * "customer"; no result is requested back.
 */
package com.gardarel.basiclib.activity;

import android.os.Bundle;
import android.view.View;

class CustomerDetailBirthdayClickListener implements View.OnClickListener {
    final JxcBasicCustomerDetailActivity owner;

    CustomerDetailBirthdayClickListener(JxcBasicCustomerDetailActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        final Bundle bundle = new Bundle();
        bundle.putSerializable("customer", owner.customer);
        owner.startActivity(JxcBasicBirthdaySettingActivity.class, bundle);
    }
}
