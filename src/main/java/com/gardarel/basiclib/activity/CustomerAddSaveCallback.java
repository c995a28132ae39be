/*
 * Handles the reply to a customer save request: on code "0" it toasts success, returns the owner's
 * customer to the launching screen and closes this one, and otherwise it toasts the server's
 * description and leaves the screen open.
 */
package com.gardarel.basiclib.activity;

import android.app.Activity;
import android.content.Intent;

import com.gardarel.mobilelib.util.http.JsonCallback;
import com.gardarel.mobilelib.util.json.JsonResult;
import com.gardarel.mobilelib.util.ui.DialogUtils;
import com.gardarel.mobilelib.util.ui.ToastUtils;

class CustomerAddSaveCallback extends JsonCallback<String> {
    final JxcBasicCustomerAddActivity owner;

    CustomerAddSaveCallback(JxcBasicCustomerAddActivity owner, Activity activity) {
        super(activity);
        this.owner = owner;
    }

    @Override
    public void onResult(JsonResult result) {
        DialogUtils.dismissLoading();
        if ("0".equals(result.getCode())) {
            ToastUtils.showShortToast(owner.getApplicationContext(), "保存成功");

            // The saved customer goes back under the extra "customer" with result code 6002, which
            // the caller checks to pick up the change.
            Intent dIntent = new Intent();
            dIntent.putExtra("customer", owner.customer);
            owner.setResult(6002, dIntent);
            owner.activity.finish();
        } else {
            ToastUtils.showShortToast(owner.getApplicationContext(), result.getDesc());
        }
    }
}
