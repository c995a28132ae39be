/*
 * Handles the server reply to saving a distributor level. It dismisses the loading dialog. Code
 * "0" toasts success, sets result code 6002 with an empty Intent and closes the screen; any other
 * code toasts the server's description and keeps the screen open.
 */
package com.gardarel.basiclib.activity;

import android.app.Activity;
import android.content.Intent;

import com.gardarel.mobilelib.util.http.JsonCallback;
import com.gardarel.mobilelib.util.json.JsonResult;
import com.gardarel.mobilelib.util.ui.DialogUtils;
import com.gardarel.mobilelib.util.ui.ToastUtils;

class DistributorAddLevelCallback extends JsonCallback<String> {

    final JxcBasicDistributorAddLevelActivity activity;

    DistributorAddLevelCallback(JxcBasicDistributorAddLevelActivity activity, Activity activity1) {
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
            // This is the same 6002 code used by the distributor save and delete replies.
            activity.setResult(6002, in);
            activity.activity.finish();
        } else {// 返回错误
            ToastUtils.showShortToast(activity.getApplicationContext(), result.getDesc());
        }
    }
}
