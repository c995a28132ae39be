/*
 * Handles the reply to the username check that comes before the phone check in registration: code
 * "0" with data "false" means the name is free and leads to checkMobileExists, any other data
 * means it is taken, and any other code shows the server's description.
 */
package com.gardarel.gl.fcloud.ui.activity;

import android.app.Activity;

import com.gardarel.mobilelib.util.http.JsonCallback;
import com.gardarel.mobilelib.util.json.JsonResult;
import com.gardarel.mobilelib.util.ui.DialogUtils;
import com.gardarel.mobilelib.util.ui.ToastUtils;

class UsernameCheckCallback extends JsonCallback<String> {
    final RegisterActivity activity;

    UsernameCheckCallback(RegisterActivity activity, Activity context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onResult(JsonResult result) {
        DialogUtils.dismissLoading();
        String code = result.getCode();
        if ("0".equals(code)) {
            // Data is compared with the string "false", so any other value, null included, is
            // treated as an existing user.
            if ("false".equals(result.getData())) {
                activity.checkMobileExists();
            } else {
                ToastUtils.showShortToast(activity.activity, "用户名已存在，可直接登录!");
            }
        } else {
            ToastUtils.showShortToast(activity.activity, result.getDesc());
        }
    }
}
