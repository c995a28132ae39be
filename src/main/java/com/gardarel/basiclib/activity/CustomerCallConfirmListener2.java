/*
 * Runs once the user confirms the call dialog opened by CustomerPhoneClickListener2. It dials,
 * through the supply list activity, the telephone of the customer that listener was built for.
 */
package com.gardarel.basiclib.activity;

import com.gardarel.mobilelib.util.ui.DialogUtils2;

class CustomerCallConfirmListener2 implements DialogUtils2.ConfirmListener {
    final CustomerPhoneClickListener2 phoneClickListener;

    CustomerCallConfirmListener2(CustomerPhoneClickListener2 customerPhoneClickListener2) {
        this.phoneClickListener = customerPhoneClickListener2;
    }

    @Override
    public void onConfirm() {
        this.phoneClickListener.adapter.supplyListActivity.dialPhone(this.phoneClickListener.customer.getTelephone());
    }
}
