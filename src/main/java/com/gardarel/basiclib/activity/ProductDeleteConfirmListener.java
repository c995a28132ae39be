/*
 * When the dialog from ProductDeleteClickListener is confirmed, starts the product deletion
 * through the detail activity that listener holds.
 */
package com.gardarel.basiclib.activity;

import com.gardarel.mobilelib.util.ui.DialogUtils2;

class ProductDeleteConfirmListener implements DialogUtils2.ConfirmListener {
    final ProductDeleteClickListener owner;

    ProductDeleteConfirmListener(ProductDeleteClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onConfirm() {
        owner.activity.deleteProduct();
    }
}
