/*
 * Binds each Depots row of the selection list by writing the depot's name into txtSelectItem. The
 * row layout comes from the item id given to the constructor.
 */
package com.gardarel.basiclib.activity;

import android.content.Context;

import com.gardarel.basiclib.R;
import com.gardarel.basiclib.model.Depots;
import com.gardarel.mobilelib.base.AdapterHelper;
import com.gardarel.mobilelib.base.BaseDataAdapter;

class DepotsAdapter extends BaseDataAdapter<Depots> {
    final JxcSelectDepotsActivity activity;

    DepotsAdapter(JxcSelectDepotsActivity jxcSelectDepotsActivity, Context context, int item) {
        super(context, item);
        this.activity = jxcSelectDepotsActivity;
    }

    @Override
    protected void convert(AdapterHelper helper, Depots item) {
        helper.setText(R.id.txtSelectItem, item.getName());
    }
}
