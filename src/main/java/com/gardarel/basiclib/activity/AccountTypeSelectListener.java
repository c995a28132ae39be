/*
 * Receives the choice from the account-type list dialog and records it on the add screen: the id
 * comes from accountTypes at the selected position and the item label goes into the type text
 * field.
 */
package com.gardarel.basiclib.activity;

import com.gardarel.basiclib.model.AccountType;
import com.gardarel.mobilelib.util.log.LogUtils;
import com.gardarel.mobilelib.util.ui.DialogUtils2;

class AccountTypeSelectListener implements DialogUtils2.ListSelectListener {
    final JxcBasicAccountAddActivity activity;

    AccountTypeSelectListener(JxcBasicAccountAddActivity accountactivity) {
        activity = accountactivity;
    }

    @Override
    public void onItemSelected(String item, int position) {
        // Position indexes accountTypes directly, so the picker's items must be in the same order
        // as that list.
        activity.accountTypeId = ((AccountType)activity.accountTypes.get(position)).getId();
        activity.accountTypeText.setText(item);
        LogUtils.debug((new StringBuilder()).append("accountTypeNid = ").append(activity.accountTypeId).toString());
    }
}
