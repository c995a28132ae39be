/*
 * Handles the send-code reply in ForgetPSWDActivity. On code "0", it starts the activity's
 * countdown, shows the phone number and reveals the phone layout. Otherwise, it shows the server's
 * description.
 */
package com.gardarel.gl.fcloud.ui.activity;

import android.app.Activity;

import com.gardarel.mobilelib.util.http.JsonCallback;
import com.gardarel.mobilelib.util.json.JsonResult;
import com.gardarel.mobilelib.util.ui.DialogUtils;
import com.gardarel.mobilelib.util.ui.ToastUtils;

class SendCodeCallback2 extends JsonCallback<String> {
    final ForgetPSWDActivity activity;

    SendCodeCallback2(ForgetPSWDActivity forgetpswdactivity, Activity activity1) {
        super(activity1);
        activity = forgetpswdactivity;
    }

    @Override
    public void onResult(JsonResult jsonresult) {
        DialogUtils.dismissLoading();
        if ("0".equals(jsonresult.getCode())) {
            // The timer must already be built on the activity, since this line only calls start on
            // it.
            activity.countDownTimer.start();
            activity.phoneText.setText(activity.phone);
            activity.phoneLayout.setVisibility(0);
        } else
        {
            ToastUtils.showShortToast(activity, jsonresult.getDesc());
        }
    }
}
