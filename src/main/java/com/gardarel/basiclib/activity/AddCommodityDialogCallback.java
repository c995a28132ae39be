/*
 * Forwards the confirm button of a confirmation dialog to the product screen's deleteProduct, so
 * the delete starts from the user's confirmation.
 */
package com.gardarel.basiclib.activity;

import com.gardarel.mobilelib.util.ui.DialogUtils2;

class AddCommodityDialogCallback implements DialogUtils2.ConfirmListener {
    final JxcBasicAddCommodityActivity owner;

    AddCommodityDialogCallback(JxcBasicAddCommodityActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onConfirm() {
        owner.deleteProduct();
    }
}
