/*
 * Runs the customer delete when the dialog is confirmed, reaching the detail screen through the
 * click listener that created it.
 */
package com.gardarel.basiclib.activity;

import com.gardarel.mobilelib.util.ui.DialogUtils2;

class CustomerDetailDeleteConfirmCallback implements DialogUtils2.ConfirmListener {
    final CustomerDetailDeleteClickListener owner;

    CustomerDetailDeleteConfirmCallback(CustomerDetailDeleteClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onConfirm() {
        owner.owner.deleteCustomer();
    }
}
