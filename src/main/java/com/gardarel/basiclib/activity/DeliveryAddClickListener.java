/*
 * Opens the delivery add screen for a result when clicked, passing the add title resource under
 * the TITLE_ID_key literal, which ends with a space.
 */
package com.gardarel.basiclib.activity;

import android.os.Bundle;
import android.view.View;

import com.gardarel.basiclib.R;

class DeliveryAddClickListener implements View.OnClickListener {
    final JxcBasicDeliveryListActivity activity;

    DeliveryAddClickListener(JxcBasicDeliveryListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        //添加
        Bundle data = new Bundle();
        data.putInt("TITLE_ID_key ", R.string.base_addDelivery);
        // Request code 5001 is shared with the row click, which opens this same screen.
        activity.startActivityForResult(JxcBasicDeliveryAddActivity.class, data,
                5001);
    }
}
