/*
 * Handles the server reply to saving an account from the add or edit screen. The loading dialog is
 * always dismissed first. Code "0" shows the saved toast, sets result 6002 and finishes the
 * screen; any other code toasts the server's description.
 */
package com.gardarel.basiclib.activity;

import android.app.Activity;
import android.content.Intent;

import com.gardarel.basiclib.R;
import com.gardarel.mobilelib.util.http.JsonCallback;
import com.gardarel.mobilelib.util.json.JsonResult;
import com.gardarel.mobilelib.util.ui.DialogUtils;
import com.gardarel.mobilelib.util.ui.ToastUtils;

class AccountAddSaveCallback extends JsonCallback<String> {

    final JxcBasicAccountAddActivity activity;

    AccountAddSaveCallback(JxcBasicAccountAddActivity activity, Activity activity1) {
        super(activity1);
        this.activity = activity;
    }

    @Override
    public void onResult(JsonResult jsonResult) {
        DialogUtils.dismissLoading();
        // Only the exact string "0" counts as success; equals is called on the literal, so a null
        // code falls into the error branch instead of throwing.
        if("0".equals(jsonResult.getCode())) {
            ToastUtils.showShortToast(activity.getApplicationContext(), activity.getString(R.string.save_successful));
            Intent intent = new Intent();
            activity.setResult(6002, intent);
            activity.activity.finish();
        } else {
            ToastUtils.showShortToast(activity.getApplicationContext(), jsonResult.getDesc());
        }
    }
}
