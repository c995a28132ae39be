/*
 * Binds each Customer to a list row. The telephone and the getPsersoncharge value fill two text
 * views, and the message and phone icons get listeners that hold that row's Customer.
 */
package com.gardarel.basiclib.activity;

import android.content.Context;

import com.gardarel.basiclib.R;
import com.gardarel.basiclib.model.Customer;
import com.gardarel.mobilelib.base.AdapterHelper;
import com.gardarel.mobilelib.base.BaseDataAdapter;

class CustomerListAdapter extends BaseDataAdapter<Customer> {
    final JxcBasicCustomerListActivity activity;

    CustomerListAdapter(JxcBasicCustomerListActivity activity, Context ctx, int resId) {
        super(ctx, resId);
        this.activity = activity;
    }

    /**
     * This runs for each bound row, and fresh listeners are created each time, so each icon acts
     * on the Customer the row currently shows.
     */
    @Override
    protected void convert(AdapterHelper helper, Customer data) {
        helper.setText(R.id.txtKanXiang, data.getTelephone());
        helper.setText(R.id.txtCustomerName, data.getPsersoncharge());

        //发短信
        helper.setOnClickListener2(R.id.imgMsg, new CustomerSmsClickListener(this, data));

        //点击打电话 弹出
        helper.setOnClickListener2(R.id.imgPhone, new CustomerPhoneClickListener(this, data));
    }
}
