/*
 * Handles a ForgetPSWDActivity reply. On code "0", it opens SetNewPasswordActivity with the phone
 * given at construction and the activity's current User. Other codes show the server's
 * description.
 */
package com.gardarel.gl.fcloud.ui.activity;

import android.app.Activity;
import android.os.Bundle;

import com.gardarel.mobilelib.util.http.JsonCallback;
import com.gardarel.mobilelib.util.json.JsonResult;
import com.gardarel.mobilelib.util.ui.DialogUtils;
import com.gardarel.mobilelib.util.ui.ToastUtils;

class ForgetPhoneCallback extends JsonCallback<String> {
    final ForgetPSWDActivity activity;
    final String phone;

    ForgetPhoneCallback(ForgetPSWDActivity forgetpswdactivity, Activity activity1, String s) {
        super(activity1);
        activity = forgetpswdactivity;
        phone = s;
    }

    @Override
    public void onResult(JsonResult jsonresult) {
        DialogUtils.dismissLoading();
        if ("0".equals(jsonresult.getCode())) {
            Bundle bundle = new Bundle();
            bundle.putString("key_mobile_phone", phone);
            // The user written by CheckPhoneCallback travels under "key_USER". The phone, by
            // contrast, is the value fixed when this callback was built and is not re-read from
            // the activity.
            bundle.putSerializable("key_USER", activity.user);
            activity.startActivity(SetNewPasswordActivity.class, bundle);
        } else
        {
            ToastUtils.showShortToast(activity.activity, jsonresult.getDesc());
        }
    }
}
