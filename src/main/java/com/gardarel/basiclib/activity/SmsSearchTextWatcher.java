package com.gardarel.basiclib.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.gardarel.mobilelib.util.basic.EmptyCheck;

/**
 * Clearing the search box shows the whole list again (the filtered list no longer current); other edits wait for
 * the search button.
 */
class SmsSearchTextWatcher implements TextWatcher {
    final SmsSendListActivity activity;

    SmsSearchTextWatcher(SmsSendListActivity smsSendListActivity) {
        this.activity = smsSendListActivity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (!EmptyCheck.isNotEmpty(s.toString().trim()) && EmptyCheck.isNotEmpty(this.activity.smsCustomers)) {
            this.activity.selectAllFlag = false;
            this.activity.adapter.setItems(this.activity.smsCustomers);
            this.activity.updateSelectAllState(this.activity.smsCustomers);
        }
    }
}
