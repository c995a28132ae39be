/*
 * Opens JxcBasicDepotsAddActivity for the tapped row with request code 5001, so the list activity
 * gets the result back. The Depots item is passed under the "intent_data " key, which the
 * receiving screen must read exactly as written.
 */
package com.gardarel.basiclib.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.gardarel.basiclib.model.Depots;

class DepotsItemClickListener implements AdapterView.OnItemClickListener {

    final JxcBasicDepotsListActivity activity;

    DepotsItemClickListener(JxcBasicDepotsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Depots item = (Depots) activity.adapter.getItem(position);

        Bundle bundle = new Bundle();
        bundle.putSerializable("intent_data ", item);
        activity.startActivityForResult(JxcBasicDepotsAddActivity.class, bundle, 5001);
    }
}
