/*
 * List adapter for accounts that inflates the given row layout through BaseDataAdapter and leaves
 * the filling of each row to the list screen's bindAccountItem.
 */
package com.gardarel.basiclib.activity;

import android.content.Context;

import com.gardarel.basiclib.model.Account;
import com.gardarel.mobilelib.base.AdapterHelper;
import com.gardarel.mobilelib.base.BaseDataAdapter;

class AccountListAdapter extends BaseDataAdapter<Account> {
    final JxcBasicAccountListActivity activity;

    AccountListAdapter(JxcBasicAccountListActivity accountlistactivity, Context context, int layoutId) {
        super(context, layoutId);
        activity = accountlistactivity;
    }

    @Override
    protected void convert(AdapterHelper adapterHelper, Account account) {
        // Called once per visible row with that row's helper and account, so all row binding logic
        // lives in the activity.
        activity.bindAccountItem(adapterHelper, account);
    }
}
