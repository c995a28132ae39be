/*
 * Handles the reply to deleting a supplier from the detail screen. Code "0" shows a success toast,
 * sets result code 6002 with an empty Intent and finishes the detail activity. Any other code
 * toasts the server's description and keeps the screen open.
 */
package com.gardarel.basiclib.activity;

import android.app.Activity;
import android.content.Intent;

import com.gardarel.mobilelib.util.http.JsonCallback;
import com.gardarel.mobilelib.util.json.JsonResult;
import com.gardarel.mobilelib.util.ui.DialogUtils;
import com.gardarel.mobilelib.util.ui.ToastUtils;

class SupplyDeleteCallback extends JsonCallback<String> {
    final JxcBasicSupplyDetailActivity supplyDetailActivity;

    SupplyDeleteCallback(JxcBasicSupplyDetailActivity jxcBasicSupplyDetailActivity, Activity activity) {
        super(activity);
        this.supplyDetailActivity = jxcBasicSupplyDetailActivity;
    }

    @Override
    public void onResult(JsonResult result) {
        DialogUtils.dismissLoading();
        if ("0".equals(result.getCode())) {
            ToastUtils.showShortToast(this.supplyDetailActivity.getApplicationContext(), "删除成功");
            Intent data = new Intent();
            // The Intent carries no extras, so the caller learns of the deletion only from code
            // 6002, the same code SupplyAddCallback returns after a save.
            this.supplyDetailActivity.setResult(6002, data);
            this.supplyDetailActivity.activity.finish();
            return;
        }
        ToastUtils.showShortToast(this.supplyDetailActivity.getApplicationContext(), result.getDesc());
    }
}
