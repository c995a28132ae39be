/*
 * Closes the delivery list screen when its back control is clicked; no result is set here.
 */
package com.gardarel.basiclib.activity;

import android.view.View;

class DeliveryListBackClickListener implements View.OnClickListener {
    final JxcBasicDeliveryListActivity activity;

    DeliveryListBackClickListener(JxcBasicDeliveryListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
