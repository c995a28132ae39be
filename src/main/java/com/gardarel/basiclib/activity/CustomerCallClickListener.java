/*
 * Handles the phone icon on a customer row. When the customer has a telephone number it shows a
 * confirmation dialog with that number and leaves dialing to CustomerCallConfirmListener;
 * otherwise it only shows a toast.
 */
package com.gardarel.basiclib.activity;

import android.view.View;

import com.gardarel.basiclib.R;
import com.gardarel.basiclib.model.Customer;
import com.gardarel.mobilelib.util.basic.EmptyCheck;
import com.gardarel.mobilelib.util.ui.DialogUtils2;
import com.gardarel.mobilelib.util.ui.ToastUtils;

class CustomerCallClickListener implements View.OnClickListener {

    final CustomerListAdapter2 adapter;
    final Customer customer;

    CustomerCallClickListener(CustomerListAdapter2 adapter, Customer customer) {
        this.adapter = adapter;
        this.customer = customer;
    }

    @Override
    public void onClick(View v) {
        // A null or empty number skips the dialog entirely and goes to the no-number toast.
        if (EmptyCheck.isNotEmpty(customer.getTelephone())) {
            DialogUtils2.showConfirmDialog(adapter.activity.activity, null, customer.getTelephone(), new CustomerCallConfirmListener(this));
        } else {
            ToastUtils.showShortToast(adapter.activity, adapter.activity.getString(R.string.user_tel_no));
        }
    }
}
