/*
 * Click listener that starts the customer save by calling the owner's save.
 */
package com.gardarel.basiclib.activity;

import android.view.View;

class CustomerAddSaveClickListener implements View.OnClickListener {
    final JxcBasicCustomerAddActivity owner;

    CustomerAddSaveClickListener(JxcBasicCustomerAddActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.save();
    }
}
