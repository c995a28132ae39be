/*
 * Binds each Customer to a list row. The name label gets getPsersoncharge and the second label
 * gets getName. The message and phone icons get new listeners tied to that row's customer.
 */
package com.gardarel.basiclib.activity;

import android.content.Context;

import com.gardarel.basiclib.R;
import com.gardarel.basiclib.model.Customer;
import com.gardarel.mobilelib.base.AdapterHelper;
import com.gardarel.mobilelib.base.BaseDataAdapter;

class CustomerListAdapter2 extends BaseDataAdapter<Customer> {

    final JxcBasicDistributionListActivity activity;

    CustomerListAdapter2(JxcBasicDistributionListActivity activity, Context context, int resource) {
        super(context, resource);
        this.activity = activity;
    }

    @Override
    protected void convert(AdapterHelper helper, Customer item) {
        helper.setText(R.id.txtCustomerName,item.getPsersoncharge());
        helper.setText(R.id.txtKanXiang,item.getName());
        // New listeners are made on every bind, so a recycled row never keeps the previous
        // customer.
        helper.setOnClickListener2(R.id.imgMsg, new CustomerSmsClickListener2(this, item));
        helper.setOnClickListener2(R.id.imgPhone, new CustomerCallClickListener(this, item));
    }
}
