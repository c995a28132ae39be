/*
 * Handles the reply to a ForgetPasswordActivity step. On code "0", it opens SetNewPasswordActivity
 * with the activity's phone under the key "phone". Otherwise, it shows the server's description.
 */
package com.gardarel.gl.fcloud.ui.activity;

import android.app.Activity;
import android.os.Bundle;

import com.gardarel.mobilelib.util.http.JsonCallback;
import com.gardarel.mobilelib.util.json.JsonResult;
import com.gardarel.mobilelib.util.ui.DialogUtils;
import com.gardarel.mobilelib.util.ui.ToastUtils;

class ForgetPasswordNextCallback extends JsonCallback<String> {
    final ForgetPasswordActivity activity;

    ForgetPasswordNextCallback(ForgetPasswordActivity forgetpasswordactivity, Activity activity1) {
        super(activity1);
        activity = forgetpasswordactivity;
    }

    @Override
    public void onResult(JsonResult jsonresult) {
        DialogUtils.dismissLoading();
        if ("0".equals(jsonresult.getCode())) {
            Bundle bundle = new Bundle();
            // The phone is read from the activity when the reply arrives, so the activity must
            // still hold the number that was sent.
            bundle.putString("phone", activity.phone);
            activity.startActivity(SetNewPasswordActivity.class, bundle);
        } else
        {
            ToastUtils.showShortToast(activity.activity, jsonresult.getDesc());
        }
    }
}
