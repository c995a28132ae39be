/*
 * Runs when the delete dialog is confirmed and calls deleteCustomer on the detail activity,
 * reached through the click listener that opened the dialog.
 */
package com.gardarel.basiclib.activity;

import com.gardarel.mobilelib.util.ui.DialogUtils2;

class SupplyDeleteConfirmListener implements DialogUtils2.ConfirmListener {
    final SupplyDeleteClickListener deleteClickListener;

    SupplyDeleteConfirmListener(SupplyDeleteClickListener supplyDeleteClickListener) {
        this.deleteClickListener = supplyDeleteClickListener;
    }

    @Override
    public void onConfirm() {
        this.deleteClickListener.supplyDetailActivity.deleteCustomer();
    }
}
