/*
 * Handles the delivery delete reply. It closes the loading dialog first; on code "0" it toasts
 * success, sets result 6002 with an empty Intent and finishes the screen, and any other code shows
 * the server's description.
 */
package com.gardarel.basiclib.activity;

import android.app.Activity;
import android.content.Intent;

import com.gardarel.mobilelib.util.http.JsonCallback;
import com.gardarel.mobilelib.util.json.JsonResult;
import com.gardarel.mobilelib.util.ui.DialogUtils;
import com.gardarel.mobilelib.util.ui.ToastUtils;

class DeliveryDeleteCallback extends JsonCallback<String> {
    final JxcBasicDeliveryAddActivity activity;

    DeliveryDeleteCallback(JxcBasicDeliveryAddActivity activity, Activity activity2) {
        super(activity2);
        this.activity = activity;
    }

    @Override
    public void onResult(JsonResult result) {
        DialogUtils.dismissLoading();
        // Comparing from the literal sends a null code to the error branch instead of throwing.
        if ("0".equals(result.getCode())) {
            ToastUtils.showShortToast(activity.getApplicationContext(), "删除成功");
            Intent intent = new Intent();
            activity.setResult(6002, intent);
            activity.activity.finish();
        } else {
            ToastUtils.showShortToast(activity.getApplicationContext(), result.getDesc());
        }
    }
}
