/*
 * Handles the reply to the verification-code request: with code "0" it confirms with a toast,
 * starts the activity's countdown timer and makes the get-code button unclickable, and with any
 * other code it shows the server's description.
 */
package com.gardarel.gl.fcloud.ui.activity;

import android.app.Activity;

import com.gardarel.mobilelib.util.http.JsonCallback;
import com.gardarel.mobilelib.util.json.JsonResult;
import com.gardarel.mobilelib.util.ui.DialogUtils;
import com.gardarel.mobilelib.util.ui.ToastUtils;

class SendCodeCallback extends JsonCallback<String> {
    final RegisterActivity activity;

    SendCodeCallback(RegisterActivity activity, Activity context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onResult(JsonResult result) {
        // Dismissed first so the loading dialog closes whatever the reply.
        DialogUtils.dismissLoading();
        String code = result.getCode();
        if ("0".equals(code)) {
            ToastUtils.showShortToast(activity.activity, "验证码发送成功");
            activity.countDownTimer.start();
            activity.getCodeButton.setClickable(false);
        } else {
            ToastUtils.showShortToast(activity.activity, result.getDesc());
        }
    }
}
