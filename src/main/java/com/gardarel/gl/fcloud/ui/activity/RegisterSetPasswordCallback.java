/*
 * Handles the reply to the registration step that sets the password. On code "0", it opens
 * RegisterSucess with the activity's email under the key "email". Otherwise, it shows the server's
 * description.
 */
package com.gardarel.gl.fcloud.ui.activity;

import android.app.Activity;
import android.os.Bundle;

import com.gardarel.mobilelib.util.http.JsonCallback;
import com.gardarel.mobilelib.util.json.JsonResult;
import com.gardarel.mobilelib.util.ui.DialogUtils;
import com.gardarel.mobilelib.util.ui.ToastUtils;

class RegisterSetPasswordCallback extends JsonCallback<String> {
    final RegisterSetPasswordActivity activity;

    RegisterSetPasswordCallback(RegisterSetPasswordActivity registersetpasswordactivity, Activity activity1) {
        super(activity1);
        activity = registersetpasswordactivity;
    }

    @Override
    public void onResult(JsonResult jsonresult) {
        // The loading dialog is dismissed before either branch, so it does not stay up after a
        // reply.
        DialogUtils.dismissLoading();
        if ("0".equals(jsonresult.getCode())) {
            Bundle bundle = new Bundle();
            bundle.putString("email", activity.email);
            activity.startActivity(RegisterSucess.class, bundle);
        } else
        {
            ToastUtils.showShortToast(activity.activity, jsonresult.getDesc());
        }
    }
}
