/*
 * Handles the reply to saving a supplier from JxcBasicSupplyAddActivity. On code "0" it shows a
 * success toast, returns the activity's customer under "customer" with result code 6002 and
 * finishes. On any other code it toasts the server's description and the activity stays open.
 */
package com.gardarel.basiclib.activity;

import android.app.Activity;
import android.content.Intent;

import com.gardarel.mobilelib.util.http.JsonCallback;
import com.gardarel.mobilelib.util.json.JsonResult;
import com.gardarel.mobilelib.util.ui.DialogUtils;
import com.gardarel.mobilelib.util.ui.ToastUtils;

class SupplyAddCallback extends JsonCallback<String> {
    final JxcBasicSupplyAddActivity supplyAddActivity;

    SupplyAddCallback(JxcBasicSupplyAddActivity jxcBasicSupplyAddActivity, Activity activity) {
        super(activity);
        this.supplyAddActivity = jxcBasicSupplyAddActivity;
    }

    @Override
    public void onResult(JsonResult result) {
        DialogUtils.dismissLoading();
        if ("0".equals(result.getCode())) {
            ToastUtils.showShortToast(this.supplyAddActivity.getApplicationContext(), "保存成功");
            Intent data = new Intent();
            // The customer sent back is the activity's own field and not data taken from the
            // reply.
            data.putExtra("customer", this.supplyAddActivity.customer);
            this.supplyAddActivity.setResult(6002, data);
            this.supplyAddActivity.activity.finish();
            return;
        }
        ToastUtils.showShortToast(this.supplyAddActivity.getApplicationContext(), result.getDesc());
    }
}
