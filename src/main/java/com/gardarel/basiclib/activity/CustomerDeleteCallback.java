/*
 * Handles the reply to a customer delete request. It closes the loading dialog first, then either
 * toasts success and finishes the detail screen with a result, or shows the server's description.
 */
package com.gardarel.basiclib.activity;

import android.app.Activity;
import android.content.Intent;

import com.gardarel.mobilelib.util.http.JsonCallback;
import com.gardarel.mobilelib.util.json.JsonResult;
import com.gardarel.mobilelib.util.ui.DialogUtils;
import com.gardarel.mobilelib.util.ui.ToastUtils;

class CustomerDeleteCallback extends JsonCallback<String> {
    final JxcBasicCustomerDetailActivity activity;

    CustomerDeleteCallback(JxcBasicCustomerDetailActivity activity, Activity activity2) {
        super(activity2);
        this.activity = activity;
    }

    @Override
    public void onResult(JsonResult result) {
        DialogUtils.dismissLoading();
        // Comparing from the literal means a null code falls into the error branch instead of
        // throwing.
        if ("0".equals(result.getCode())) {
            ToastUtils.showShortToast(activity.getApplicationContext(), "删除成功");
            Intent data = new Intent();
            // Result code 6002 is sent with an empty Intent, so it carries no data of its own.
            activity.setResult(6002, data);
            activity.activity.finish();
        } else {
            ToastUtils.showShortToast(activity.getApplicationContext(), result.getDesc());
        }
    }
}
