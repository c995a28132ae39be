package com.gardarel.basiclib.activity;

import com.gardarel.mobilelib.util.ui.ConfirmDialogUtils;

class PhoneCallConfirmListener implements ConfirmDialogUtils.ConfirmListener {
    final CustomerPhoneClickListener parent;

    PhoneCallConfirmListener(CustomerPhoneClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onConfirm() {
        // Reads the number again on confirm instead of keeping the value shown when the dialog
        // opened.
        String tel = parent.customer.getTelephone();
        parent.adapter.activity.callPhone(tel);
    }
}
