/*
 * Menu action on the account detail screen that asks for confirmation before deleting; confirming
 * runs DeleteConfirmListener2, which calls the screen's deleteAccount.
 */
package com.gardarel.basiclib.activity;

import android.view.View;

import com.gardarel.mobilelib.util.ui.DialogUtils2;

class AccountDetailDeleteClickListener implements View.OnClickListener {
    final JxcBasicAccountDetailActivity activity;

    AccountDetailDeleteClickListener(JxcBasicAccountDetailActivity accountdetailactivity) {
        activity = accountdetailactivity;
    }

    @Override
    public void onClick(View v) {
        DialogUtils2.showConfirmDialog(activity.activity, "\u63D0\u793A", "\u786e\u5b9a\u8981\u5220\u9664\uff1f", new DeleteConfirmListener2(this));
        // The popup menu is dismissed at once while the confirm dialog stays up, so the menu
        // closes whatever the user then chooses.
        activity.popupWindow.dismiss();
    }
}
