/*
 * Binds each CustomerType of the customer-type picker to a row and shows only its name in the
 * select-item text view. CustomerTypeListCallback fills the adapter through setItems and addItems.
 */
package com.gardarel.basiclib.activity;

import android.content.Context;

import com.gardarel.basiclib.R;
import com.gardarel.basiclib.model.CustomerType;
import com.gardarel.mobilelib.base.AdapterHelper;
import com.gardarel.mobilelib.base.BaseDataAdapter;

class CustomerTypeAdapter extends BaseDataAdapter<CustomerType> {
    final JxcCustomerTypeActivity customerTypeActivity;

    CustomerTypeAdapter(JxcCustomerTypeActivity jxcCustomerTypeActivity, Context context, int layoutId) {
        super(context, layoutId);
        this.customerTypeActivity = jxcCustomerTypeActivity;
    }

    @Override
    protected void convert(AdapterHelper helper, CustomerType item) {
        helper.setText(R.id.txtSelectItem, item.getName());
    }
}
