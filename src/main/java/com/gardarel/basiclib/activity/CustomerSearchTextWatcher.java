package com.gardarel.basiclib.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.gardarel.mobilelib.util.basic.EmptyCheck;

/**
 * Clearing the search box ends the search: the whole list loads again and the group SMS bar shows; other edits
 * wait for the search button.
 */
class CustomerSearchTextWatcher implements TextWatcher {
    final JxcBasicCustomerListActivity activity;

    CustomerSearchTextWatcher(JxcBasicCustomerListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (!EmptyCheck.isNotEmpty(s.toString().trim()) && EmptyCheck.isNotEmpty(activity.searchText)) {
            activity.searchText = "";
            activity.pageIndex = 0;
            activity.loadCustomers("1");
            activity.smsLayout.setVisibility(View.VISIBLE);
        }
    }
}
