/*
 * Runs when the user confirms the delete dialog, reaching the detail screen through the click
 * listener that opened the dialog and calling its deleteAccount.
 */
package com.gardarel.basiclib.activity;

import com.gardarel.mobilelib.util.ui.DialogUtils2;

class DeleteConfirmListener2 implements DialogUtils2.ConfirmListener {
    final AccountDetailDeleteClickListener listener;

    DeleteConfirmListener2( AccountDetailDeleteClickListener accountdetaildeleteclicklistener) {
        listener = accountdetaildeleteclicklistener;
    }

    @Override
    public void onConfirm() {
        listener.activity.deleteAccount();
    }
}
