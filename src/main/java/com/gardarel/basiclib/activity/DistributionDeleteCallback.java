/*
 * Handles the server reply to deleting a distributor. It dismisses the loading dialog. On code "0"
 * it toasts success, sets result code 6002 with an empty Intent and closes the detail screen;
 * otherwise it toasts the server's description and the screen stays open.
 */
package com.gardarel.basiclib.activity;

import android.app.Activity;
import android.content.Intent;

import com.gardarel.mobilelib.util.http.JsonCallback;
import com.gardarel.mobilelib.util.json.JsonResult;
import com.gardarel.mobilelib.util.ui.DialogUtils;
import com.gardarel.mobilelib.util.ui.ToastUtils;

class DistributionDeleteCallback extends JsonCallback<String> {

    final JxcBasicDistributionDetailActivity activity;

    DistributionDeleteCallback(JxcBasicDistributionDetailActivity activity, Activity activity1) {
        super(activity1);
        this.activity = activity;
    }

    @Override
    public void onResult(JsonResult result) {
        // 收起进度对话框
        DialogUtils.dismissLoading();
        if ("0".equals(result.getCode())) {
            ToastUtils.showShortToast(activity.getApplicationContext(), "删除成功");
            Intent in = new Intent();
            // No extras are attached; only the result code 6002 reports the deletion.
            activity.setResult(6002, in);
            activity.activity.finish();
        } else {// 返回错误
            ToastUtils.showShortToast(activity.getApplicationContext(), result.getDesc());
        }
    }
}
