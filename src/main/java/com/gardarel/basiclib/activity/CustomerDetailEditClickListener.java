/*
 * Opens JxcBasicCustomerAddActivity with the current customer in a bundle for editing, under
 * request code 5001 so the detail screen gets the result back, then dismisses the popup menu.
 */
package com.gardarel.basiclib.activity;

import android.os.Bundle;
import android.view.View;

class CustomerDetailEditClickListener implements View.OnClickListener {
    final JxcBasicCustomerDetailActivity owner;

    CustomerDetailEditClickListener(JxcBasicCustomerDetailActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        final Bundle bundle = new Bundle();
        bundle.putSerializable("customer_data ", owner.customer);
        owner.startActivityForResult(JxcBasicCustomerAddActivity.class, bundle, 5001);
        owner.popupWindow.dismiss();
    }
}
