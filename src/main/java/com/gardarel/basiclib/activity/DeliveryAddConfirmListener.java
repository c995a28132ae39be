/*
 * A confirm-dialog listener for the delivery add screen; confirming calls deleteDelivery there,
 * and nothing else happens here.
 */
package com.gardarel.basiclib.activity;

import com.gardarel.mobilelib.util.ui.DialogUtils2;

class DeliveryAddConfirmListener implements DialogUtils2.ConfirmListener {
    final JxcBasicDeliveryAddActivity activity;

    DeliveryAddConfirmListener(JxcBasicDeliveryAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.deleteDelivery();
    }
}
