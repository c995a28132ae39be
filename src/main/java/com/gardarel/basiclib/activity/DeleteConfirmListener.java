/*
 * Runs when the delete confirmation is accepted and calls deleteCustomer on the detail activity;
 * deletion is started only from here.
 */
package com.gardarel.basiclib.activity;

import com.gardarel.mobilelib.util.ui.DialogUtils2;

class DeleteConfirmListener implements DialogUtils2.ConfirmListener{

    final DistributionDetailDeleteClickListener owner;

    DeleteConfirmListener(DistributionDetailDeleteClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onConfirm() {
        owner.activity.deleteCustomer();
    }
}
