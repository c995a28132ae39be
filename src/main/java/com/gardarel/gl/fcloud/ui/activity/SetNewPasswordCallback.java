/*
 * Handles the reply to setting a new password. On code "0", it opens SetNewPasswordSucessActivity;
 * otherwise, it shows the server's description. The loading dialog is closed in both cases.
 */
package com.gardarel.gl.fcloud.ui.activity;

import android.app.Activity;

import com.gardarel.mobilelib.util.http.JsonCallback;
import com.gardarel.mobilelib.util.json.JsonResult;
import com.gardarel.mobilelib.util.ui.DialogUtils;
import com.gardarel.mobilelib.util.ui.ToastUtils;

class SetNewPasswordCallback extends JsonCallback<String> {
    final SetNewPasswordActivity activity;

    SetNewPasswordCallback(SetNewPasswordActivity setnewpasswordactivity, Activity activity1) {
        super(activity1);
        activity = setnewpasswordactivity;
    }

    @Override
    public void onResult(JsonResult jsonresult) {
        DialogUtils.dismissLoading();
        if ("0".equals(jsonresult.getCode())) {
            // No extras are passed, so the success screen receives no phone or user.
            activity.startActivity(SetNewPasswordSucessActivity.class);
        } else
        {
            ToastUtils.showShortToast(activity.activity, jsonresult.getDesc());
        }
    }
}
