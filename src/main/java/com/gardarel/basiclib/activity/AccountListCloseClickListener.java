/*
 * Closes the account list screen on click, calling finish directly on the list activity without
 * setting any result.
 */
package com.gardarel.basiclib.activity;

import android.view.View;

class AccountListCloseClickListener implements View.OnClickListener {

    final JxcBasicAccountListActivity activity;

    AccountListCloseClickListener(JxcBasicAccountListActivity accountlistactivity) {
        activity = accountlistactivity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
