/*
 * Toggles select-all on whichever list is shown, via the activity's toggleSelectAll:
 * selectedCustomers when selectAllFlag is set, otherwise the full smsCustomers list.
 */
package com.gardarel.basiclib.activity;

import android.view.View;

class SmsSelectAllClickListener implements View.OnClickListener {
    final SmsSendListActivity activity;

    SmsSelectAllClickListener(SmsSendListActivity smsSendListActivity) {
        this.activity = smsSendListActivity;
    }

    @Override
    public void onClick(View v) {
        if (this.activity.selectAllFlag) {
            this.activity.toggleSelectAll(this.activity.selectedCustomers);
        } else {
            this.activity.toggleSelectAll(this.activity.smsCustomers);
        }
    }
}
