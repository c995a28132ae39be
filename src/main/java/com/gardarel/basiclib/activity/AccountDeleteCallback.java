/*
 * Handles the server reply to deleting an account from the detail screen, in the same way as the
 * save reply. After the loading dialog is dismissed, code "0" toasts a fixed message, sets result
 * 6002 and finishes; any other code toasts the server's description.
 */
package com.gardarel.basiclib.activity;

import android.app.Activity;
import android.content.Intent;

import com.gardarel.mobilelib.util.http.JsonCallback;
import com.gardarel.mobilelib.util.json.JsonResult;
import com.gardarel.mobilelib.util.ui.DialogUtils;
import com.gardarel.mobilelib.util.ui.ToastUtils;

class AccountDeleteCallback extends JsonCallback<String> {
    final JxcBasicAccountDetailActivity activity;

    AccountDeleteCallback(JxcBasicAccountDetailActivity accountdetailactivity, Activity activity1) {
        super(activity1);
        activity = accountdetailactivity;
    }

    @Override
    public void onResult(JsonResult jsonResult) {
        DialogUtils.dismissLoading();
        if("0".equals(jsonResult.getCode())) {
            ToastUtils.showShortToast(activity.getApplicationContext(), "\u5220\u9664\u6210\u529F");
            Intent intent = new Intent();
            activity.setResult(6002, intent);
            // The result is set before finish so Android delivers it to the caller when this
            // screen closes.
            activity.activity.finish();
        } else {
            ToastUtils.showShortToast(activity.getApplicationContext(), jsonResult.getDesc());
        }
    }
}
