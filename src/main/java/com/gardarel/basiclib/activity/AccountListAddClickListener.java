/*
 * Opens the add screen empty, with no bundle, using request code 5001, the same code used when
 * opening the detail screen.
 */
package com.gardarel.basiclib.activity;

import android.view.View;

class AccountListAddClickListener implements View.OnClickListener {
    final JxcBasicAccountListActivity activity;

    AccountListAddClickListener(JxcBasicAccountListActivity accountlistactivity) {
        activity = accountlistactivity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivityForResult(JxcBasicAccountAddActivity.class, 5001);
    }
}
