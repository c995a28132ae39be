/*
 * Binds each Depots item to a list row. Each row gets a fixed depot icon, the depot name and the
 * admin name. The message and phone icons get click listeners that both act on the row's admin
 * phone number.
 */
package com.gardarel.basiclib.activity;

import android.content.Context;
import android.widget.ImageView;

import com.gardarel.basiclib.R;
import com.gardarel.basiclib.model.Depots;
import com.gardarel.mobilelib.base.AdapterHelper;
import com.gardarel.mobilelib.base.BaseDataAdapter;

class DepotsListAdapter extends BaseDataAdapter<Depots> {

    final JxcBasicDepotsListActivity activity;

    DepotsListAdapter(JxcBasicDepotsListActivity activity, Context context, int resource) {
        super(context, resource);
        this.activity = activity;
    }

    @Override
    protected void convert(AdapterHelper helper, Depots item) {
        helper.setImageResource2(R.id.img_manage, R.mipmap.icon_list_depot_light);
        helper.setText(R.id.txtName, item.getName());

        // Both views are cast to ImageView, so the row layout must declare imgPhone and imgMsg as
        // ImageViews or the cast throws.
        ImageView imgPhone = (ImageView) helper.getView(R.id.imgPhone);
        ImageView imgMsg = (ImageView) helper.getView(R.id.imgMsg);
        helper.setText(R.id.txtUserName, item.getAdminName());

        imgMsg.setOnClickListener(new DepotsSmsClickListener(this, item));
        imgPhone.setOnClickListener(new DepotsCallClickListener(this, item));
    }
}
