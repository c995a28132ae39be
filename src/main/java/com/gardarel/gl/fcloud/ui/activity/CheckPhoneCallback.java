/*
 * Handles the reply to the phone-number check in ForgetPSWDActivity. On code "0", it stores the
 * parsed User on the activity. It then either shows a fixed toast, when the data is the literal
 * string "false", or asks the activity to send a verification code. Any other code shows the
 * server's description.
 */
package com.gardarel.gl.fcloud.ui.activity;

import android.app.Activity;
import android.util.Log;

import com.gardarel.basiclib.model.User;
import com.gardarel.mobilelib.util.http.JsonCallback;
import com.gardarel.mobilelib.util.json.FastJsonUtils;
import com.gardarel.mobilelib.util.json.JsonResult;
import com.gardarel.mobilelib.util.ui.DialogUtils;
import com.gardarel.mobilelib.util.ui.ToastUtils;

class CheckPhoneCallback extends JsonCallback<String> {
    final ForgetPSWDActivity activity;

    CheckPhoneCallback(ForgetPSWDActivity forgetpswdactivity, Activity activity1) {
        super(activity1);
        activity = forgetpswdactivity;
    }

    @Override
    public void onResult(JsonResult jsonresult) {
        DialogUtils.dismissLoading();
        Log.d("tttt", (new StringBuilder()).append("jsonResult----->").append(jsonresult).toString());
        if ("0".equals(jsonresult.getCode())) {
            String s = jsonresult.getData();
            // The parse runs before the "false" test, so activity.user is assigned from the data
            // in both branches.
            activity.user = FastJsonUtils.parseObject(s, User.class);
            if ("false".equals(s))
            {
                ToastUtils.showShortToast(activity.activity, "\u624B\u673A\u53F7\u7801\u672A\u6CE8\u518C\uFF0C\u8BF7\u66F4\u6362\u624B\u673A\u53F7\u7801!");
            } else
            {
                activity.sendCode();
            }
        } else
        {
            ToastUtils.showShortToast(activity.activity, jsonresult.getDesc());
        }
    }
}
