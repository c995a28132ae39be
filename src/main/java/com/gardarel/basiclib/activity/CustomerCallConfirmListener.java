/*
 * Runs after the user confirms the call dialog: it reads the number from its owning click listener
 * and passes it to the list activity's dialPhone.
 */
package com.gardarel.basiclib.activity;

import com.gardarel.mobilelib.util.ui.DialogUtils2;

class CustomerCallConfirmListener implements DialogUtils2.ConfirmListener{

    final CustomerCallClickListener owner;

    CustomerCallConfirmListener(CustomerCallClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onConfirm() {
        String phoneNumber = owner.customer.getTelephone();
        owner.adapter.activity.dialPhone(phoneNumber);
    }
}
