/*
 * Confirms the selection made on BasicGuserDepartActivity and returns it to the caller under the
 * extra "TYPE_GUSER_KEY". With nothing selected it shows a prompt built from the screen's title
 * and stays open. selectType 1 returns only the first selected entry with result code 1, and
 * selectType 2 returns the whole list with result code 2.
 */
package com.gardarel.basiclib.activity;

import android.content.Intent;
import android.view.View;

import com.gardarel.mobilelib.util.basic.EmptyCheck;
import com.gardarel.mobilelib.util.ui.ToastUtils;

import java.io.Serializable;

class BasicGuserDepartConfirmListener implements View.OnClickListener {
    final BasicGuserDepartActivity owner;

    BasicGuserDepartConfirmListener(BasicGuserDepartActivity activity) {
        owner = activity;
    }

    @Override
    public void onClick(View v) {
        if (!EmptyCheck.isNotEmpty(owner.selectedUsers)) {
            ToastUtils.showShortToast(owner.activity, "请选择" + owner.title);
            return;
        }

        if (owner.selectType == 1) {
            Intent intent = new Intent();
            intent.putExtra("TYPE_GUSER_KEY", (Serializable) owner.selectedUsers.get(0));
            owner.setResult(1, intent);

        } else if (owner.selectType == 2) {
            // When intoType is 1 the multi-select is capped at 6: choosing 7 shows a toast and
            // returns before any result is set, so the screen stays open.
            if (owner.intoType == 1) {

                if (owner.selectedUsers.size() > 6) {
                    ToastUtils.showShortToast(owner.activity, "最多选择6位参与人！");
                    return;
                }
            }

            Intent intent = new Intent();
            intent.putExtra("TYPE_GUSER_KEY", (Serializable) owner.selectedUsers);
            owner.setResult(2, intent);
        }
        // A selectType other than 1 or 2 also reaches this line and closes the screen without
        // setting a result.
        owner.activity.finish();
    }
}
