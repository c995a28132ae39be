/*
 * Handles the phone icon of a customer row. When the telephone is non-empty, a confirm dialog
 * shows the number, and dialing happens only after CustomerCallConfirmListener2 is confirmed.
 * Otherwise a toast reports that there is no number.
 */
package com.gardarel.basiclib.activity;

import android.view.View;

import com.gardarel.basiclib.R;
import com.gardarel.basiclib.model.Customer;
import com.gardarel.mobilelib.util.basic.EmptyCheck;
import com.gardarel.mobilelib.util.ui.DialogUtils2;
import com.gardarel.mobilelib.util.ui.ToastUtils;

class CustomerPhoneClickListener2 implements View.OnClickListener {
    final Customer customer;

    final CustomerListAdapter3 adapter;

    CustomerPhoneClickListener2(CustomerListAdapter3 adapter, Customer item) {
        this.adapter = adapter;
        this.customer = item;
    }

    @Override
    public void onClick(View v) {
        if (EmptyCheck.isNotEmpty(this.customer.getTelephone())) {
            // The listener passes itself, so the confirm handler can reach both the adapter and
            // this row's customer.
            DialogUtils2.showConfirmDialog(this.adapter.supplyListActivity.activity, null, this.customer.getTelephone(), new CustomerCallConfirmListener2(this));
        } else {
            ToastUtils.showShortToast(this.adapter.supplyListActivity, this.adapter.supplyListActivity.getString(R.string.user_tel_no));
        }
    }
}
