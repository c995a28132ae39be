/*
 * Opens the tapped delivery in the same screen used for adding, with request code 5001. It passes
 * the Delivery and the update title instead of the add title.
 */
package com.gardarel.basiclib.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.gardarel.basiclib.R;
import com.gardarel.basiclib.model.Delivery;

class DeliveryItemClickListener implements AdapterView.OnItemClickListener {
    final JxcBasicDeliveryListActivity activity;

    DeliveryItemClickListener(JxcBasicDeliveryListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Delivery entity = activity.adapter.getItem(position);
        Bundle data = new Bundle();
        // Both key literals end with a space, so they must be read back with exactly these
        // strings.
        data.putSerializable("intent_data ", entity);
        data.putInt("TITLE_ID_key ", R.string.base_updateDelivery);
        activity.startActivityForResult(JxcBasicDeliveryAddActivity.class, data,
                5001);
    }
}
