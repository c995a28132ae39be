/*
 * Handles the server reply to saving a distributor. After dismissing the loading dialog, code "0"
 * toasts success, returns the activity's customer under the "customer" extra with result code 6002
 * and closes the screen. Any other code toasts the server's description and leaves the form open.
 */
package com.gardarel.basiclib.activity;

import android.app.Activity;
import android.content.Intent;

import com.gardarel.mobilelib.util.http.JsonCallback;
import com.gardarel.mobilelib.util.json.JsonResult;
import com.gardarel.mobilelib.util.ui.DialogUtils;
import com.gardarel.mobilelib.util.ui.ToastUtils;

class DistributionAddCallback extends JsonCallback<String> {

    final JxcBasicDistributionAddActivity activity;

    DistributionAddCallback(JxcBasicDistributionAddActivity activity, Activity activity1) {
        super(activity1);
        this.activity = activity;
    }

    @Override
    public void onResult(JsonResult result) {
        // 收起进度对话框
        DialogUtils.dismissLoading();
        if ("0".equals(result.getCode())) {
            ToastUtils.showShortToast(activity.getApplicationContext(), "保存成功");
            Intent in = new Intent();
            in.putExtra("customer", activity.customer);
            activity.setResult(6002, in);
            activity.activity.finish();
        } else {// 返回错误
            ToastUtils.showShortToast(activity.getApplicationContext(), result.getDesc());
        }
    }
}
