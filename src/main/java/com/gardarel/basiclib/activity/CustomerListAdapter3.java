/*
 * Binds each Customer row of the supply list: the name and the person-in-charge text, plus a
 * message icon and a phone icon whose listeners each capture that row's customer.
 */
package com.gardarel.basiclib.activity;

import android.content.Context;

import com.gardarel.basiclib.R;
import com.gardarel.basiclib.model.Customer;
import com.gardarel.mobilelib.base.AdapterHelper;
import com.gardarel.mobilelib.base.BaseDataAdapter;

class CustomerListAdapter3 extends BaseDataAdapter<Customer> {
    final JxcBasicSupplyListActivity supplyListActivity;

    CustomerListAdapter3(JxcBasicSupplyListActivity jxcBasicSupplyListActivity, Context context, int layoutId) {
        super(context, layoutId);
        this.supplyListActivity = jxcBasicSupplyListActivity;
    }

    @Override
    protected void convert(AdapterHelper helper, Customer item) {
        helper.setText(R.id.txtKanXiang, item.getName());
        helper.setText(R.id.txtCustomerName, item.getPsersoncharge());
        // New listeners are created on every bind, so a recycled row view acts on the item it
        // currently shows and not on an earlier one.
        helper.setOnClickListener2(R.id.imgMsg, new CustomerMessageClickListener(this, item));
        helper.setOnClickListener2(R.id.imgPhone, new CustomerPhoneClickListener2(this, item));
    }
}
