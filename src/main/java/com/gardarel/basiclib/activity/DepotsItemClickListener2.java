/*
 * Returns the tapped depot to the caller. The row's Depots item is read from the activity's
 * adapter by list position and put in the extra "depots" with result -1 (Activity.RESULT_OK), and
 * then the screen is closed.
 */
package com.gardarel.basiclib.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.gardarel.basiclib.model.Depots;

class DepotsItemClickListener2 implements AdapterView.OnItemClickListener {
    final JxcSelectDepotsActivity activity;

    DepotsItemClickListener2(JxcSelectDepotsActivity jxcSelectDepotsActivity) {
        this.activity = jxcSelectDepotsActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        Depots depots = (Depots) this.activity.adapter.getItem(i);
        Intent intent = new Intent();
        intent.putExtra("depots", depots);
        this.activity.setResult(-1, intent);
        this.activity.activity.finish();
    }
}
