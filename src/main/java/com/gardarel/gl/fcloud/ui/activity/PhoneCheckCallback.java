/*
 * Handles the server reply to the phone-number check in registration: with code "0" and data
 * "false" it goes on to send the registration code, with any other data it tells the user the
 * number is already bound, and with any other code it shows the server's description.
 */
package com.gardarel.gl.fcloud.ui.activity;

import android.app.Activity;

import com.gardarel.mobilelib.util.http.JsonCallback;
import com.gardarel.mobilelib.util.json.JsonResult;
import com.gardarel.mobilelib.util.ui.DialogUtils;
import com.gardarel.mobilelib.util.ui.ToastUtils;

class PhoneCheckCallback extends JsonCallback<String> {
    final RegisterActivity activity;

    PhoneCheckCallback(RegisterActivity activity, Activity context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onResult(JsonResult result) {
        // Dismissed first so the loading dialog closes on every outcome.
        DialogUtils.dismissLoading();
        String code = result.getCode();
        if ("0".equals(code)) {
            if ("false".equals(result.getData())) {
                activity.sendRegisterCode();
            } else {
                ToastUtils.showShortToast(activity.activity, "手机号码已绑定，请更换手机号码!");
            }
        } else {
            ToastUtils.showShortToast(activity.activity, result.getDesc());
        }
    }
}
