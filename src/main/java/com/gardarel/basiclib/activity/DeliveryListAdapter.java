/*
 * Binds each Delivery to a list row. Every row gets the same fixed icon, and only the name text
 * varies by item.
 */
package com.gardarel.basiclib.activity;

import android.content.Context;

import com.gardarel.basiclib.R;
import com.gardarel.basiclib.model.Delivery;
import com.gardarel.mobilelib.base.AdapterHelper;
import com.gardarel.mobilelib.base.BaseDataAdapter;

class DeliveryListAdapter extends BaseDataAdapter<Delivery> {
    final JxcBasicDeliveryListActivity activity;

    DeliveryListAdapter(JxcBasicDeliveryListActivity activity, Context ctx, int resId) {
        super(ctx, resId);
        this.activity = activity;
    }

    @Override
    protected void convert(AdapterHelper helper, Delivery data) {
        helper.setImageResource2(R.id.img_manage, R.mipmap.icon_wuliu_list);
        helper.setText(R.id.txtName, data.getName());
    }
}
