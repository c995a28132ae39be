/*
 * Hands the save click straight to the add screen's saveDelivery; nothing is checked or changed
 * here.
 */
package com.gardarel.basiclib.activity;

import android.view.View;

class DeliverySaveClickListener implements View.OnClickListener {
    final JxcBasicDeliveryAddActivity activity;

    DeliverySaveClickListener(JxcBasicDeliveryAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.saveDelivery();
    }
}
