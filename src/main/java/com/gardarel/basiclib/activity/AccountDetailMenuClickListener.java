/*
 * Opens the detail screen's popup menu anchored on its more button; the edit and delete actions in
 * that menu each dismiss it after acting.
 */
package com.gardarel.basiclib.activity;

import android.view.View;

class AccountDetailMenuClickListener implements View.OnClickListener {


    final JxcBasicAccountDetailActivity activity;

    AccountDetailMenuClickListener(JxcBasicAccountDetailActivity accountdetailactivity) {
        activity = accountdetailactivity;
    }

    @Override
    public void onClick(View v) {
        activity.showPopup(activity.moreButton);
    }
}
