/*
 * Handles a row's phone icon. A customer with a telephone gets a confirm dialog showing the
 * number, and confirming it goes to PhoneCallConfirmListener; otherwise a toast reports the
 * missing number.
 */
package com.gardarel.basiclib.activity;

import android.view.View;

import com.gardarel.basiclib.R;
import com.gardarel.basiclib.model.Customer;
import com.gardarel.mobilelib.util.basic.EmptyCheck;
import com.gardarel.mobilelib.util.ui.DialogUtils2;
import com.gardarel.mobilelib.util.ui.ToastUtils;

class CustomerPhoneClickListener implements View.OnClickListener {
    /**
     * Both fields are read again by PhoneCallConfirmListener when the dialog is confirmed.
     */
    final CustomerListAdapter adapter;
    final Customer customer;

    CustomerPhoneClickListener(CustomerListAdapter adapter, Customer customer) {
        this.adapter = adapter;
        this.customer = customer;
    }

    @Override
    public void onClick(View v) {
        if (EmptyCheck.hasText(customer.getTelephone())) {
            DialogUtils2.showConfirmDialog(adapter.activity.activity, null, customer.getTelephone(),
                    new PhoneCallConfirmListener(this));
        } else {
            ToastUtils.showShortToast(adapter.activity, adapter.activity.getString(R.string.user_tel_no));
        }
    }
}
