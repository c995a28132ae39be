/*
 * Reacts to a tap on an account row in one of two ways, depending on the list screen's
 * accountStatus.
 */
package com.gardarel.basiclib.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.gardarel.basiclib.model.Account;

class AccountListItemClickListener implements AdapterView.OnItemClickListener {

    final JxcBasicAccountListActivity activity;

    AccountListItemClickListener(JxcBasicAccountListActivity accountlistactivity) {
        activity = accountlistactivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int position, long id) {
        // The position indexes the adapter directly, so it must match the adapter's current items.
        Account accountItem = (Account)activity.adapter.getItem(position);
        // With accountStatus 1 the tapped account is sent back as extra "account" with result
        // 40001 and the list closes.
        if(activity.accountStatus == 1) {
            Intent intent = new Intent();
            intent.putExtra("account", accountItem);
            activity.setResult(40001, intent);
            activity.activity.finish();
        } else {
            Bundle bundle = new Bundle();
            bundle.putSerializable("intent_data", accountItem);
            // Any other status opens the detail screen with the account under "intent_data" and
            // request code 5001.
            activity.startActivityForResult(JxcBasicAccountDetailActivity.class, bundle, 5001);
        }
    }
}
