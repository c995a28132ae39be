/*
 * Handles the reply to a product delete request from JxcBasicAddCommodityActivity: on code "0" it
 * toasts success, sets result code 9006 for the launching screen and closes this one, and
 * otherwise it toasts the server's description and leaves the screen open.
 */
package com.gardarel.basiclib.activity;

import android.app.Activity;

import com.gardarel.mobilelib.util.http.JsonCallback;
import com.gardarel.mobilelib.util.json.JsonResult;
import com.gardarel.mobilelib.util.ui.DialogUtils;
import com.gardarel.mobilelib.util.ui.ToastUtils;

class AddCommodityDeleteCallback extends JsonCallback<String> {
    final JxcBasicAddCommodityActivity owner;

    AddCommodityDeleteCallback(JxcBasicAddCommodityActivity owner, Activity activity) {
        super(activity);
        this.owner = owner;
    }

    @Override
    public void onResult(JsonResult result) {
        DialogUtils.dismissLoading();
        if ("0".equals(result.getCode())) {
            ToastUtils.showShortToast(owner.getApplicationContext(), "删除成功");
            // 9006 lets the caller tell a deletion apart from a save, which
            // AddCommoditySaveCallback reports as 9005.
            owner.setResult(9006);
            owner.activity.finish();
        } else {
            ToastUtils.showShortToast(owner.getApplicationContext(), result.getDesc());
        }
    }
}
