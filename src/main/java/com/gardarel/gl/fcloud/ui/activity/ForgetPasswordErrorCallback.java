/*
 * Reply handler for a ForgetPasswordActivity request that only reports failures. It always closes
 * the loading dialog and shows the server's description for any code other than "0". A success
 * changes nothing else.
 */
package com.gardarel.gl.fcloud.ui.activity;

import android.app.Activity;

import com.gardarel.mobilelib.util.http.JsonCallback;
import com.gardarel.mobilelib.util.json.JsonResult;
import com.gardarel.mobilelib.util.ui.DialogUtils;
import com.gardarel.mobilelib.util.ui.ToastUtils;

class ForgetPasswordErrorCallback extends JsonCallback<String> {
    final ForgetPasswordActivity activity;

    ForgetPasswordErrorCallback(ForgetPasswordActivity forgetpasswordactivity, Activity activity1) {
        super(activity1);
        activity = forgetpasswordactivity;
    }

    @Override
    public void onResult(JsonResult jsonresult) {
        DialogUtils.dismissLoading();
        if (!"0".equals(jsonresult.getCode()))
        {
            ToastUtils.showShortToast(activity, jsonresult.getDesc());
        }
    }
}
