/*
 * Runs when the call confirm dialog is accepted. It reads the customer's telephone at that moment
 * and passes it to the list screen's dialPhone.
 */
package com.gardarel.basiclib.activity;

import com.gardarel.mobilelib.util.ui.DialogUtils2;

class PhoneCallConfirmListener implements DialogUtils2.ConfirmListener {
    final CustomerPhoneClickListener parent;

    PhoneCallConfirmListener(CustomerPhoneClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onConfirm() {
        String tel = parent.customer.getTelephone();
        parent.adapter.activity.dialPhone(tel);
    }
}
