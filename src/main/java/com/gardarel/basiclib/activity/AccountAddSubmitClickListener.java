/*
 * Forwards each click on the attached view to the add screen's submitAccount and holds no state
 * beyond that screen reference.
 */
package com.gardarel.basiclib.activity;

import android.view.View;

class AccountAddSubmitClickListener implements View.OnClickListener {
    final JxcBasicAccountAddActivity activity;

    AccountAddSubmitClickListener(JxcBasicAccountAddActivity accountactivity) {
        activity = accountactivity;
    }

    @Override
    public void onClick(View v) {
        activity.submitAccount();
    }
}
