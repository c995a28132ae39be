/*
 * Menu action on the detail screen that reopens the add screen in edit mode, passing the current
 * account under "intent_data" and a fixed title, then closes the popup menu.
 */
package com.gardarel.basiclib.activity;

import android.os.Bundle;
import android.view.View;

class AccountDetailEditClickListener implements View.OnClickListener {
    final JxcBasicAccountDetailActivity activity;

    AccountDetailEditClickListener(JxcBasicAccountDetailActivity accountdetailactivity) {
        activity = accountdetailactivity;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("intent_data", activity.account);
        bundle.putString("title", "\u7F16\u8F91\u7ED3\u7B97\u8D26\u6237");
        // Request code 5001 is the same one the list screen uses to open the detail and add
        // screens.
        activity.startActivityForResult(JxcBasicAccountAddActivity.class, bundle, 5001);
        activity.popupWindow.dismiss();
    }
}
