/*
 * Handles the server reply to deleting a product from the add screen. Code "0" shows a success
 * toast, sets result 9006 and finishes; any other code shows the server's description for 5000 ms
 * and leaves the screen open.
 */
package com.gardarel.basiclib.activity;

import android.app.Activity;

import com.gardarel.mobilelib.util.http.JsonCallback;
import com.gardarel.mobilelib.util.json.JsonResult;
import com.gardarel.mobilelib.util.ui.DialogUtils;
import com.gardarel.mobilelib.util.ui.ToastUtils;

// 删除商品
class DeleteProductCallback extends JsonCallback<String> {
    final JxcBasicProductAddActivity activity;

    DeleteProductCallback(JxcBasicProductAddActivity activity, Activity activity1) {
        super(activity1);
        this.activity = activity;
    }

    @Override
    public void onResult(JsonResult result) {
        DialogUtils.dismissProgress();
        // "0"-提交成功
        if ("0".equals(result.getCode())) {
            ToastUtils.showShortToast(activity.getApplicationContext(), "删除成功");
            // The deleted-product result code is sent without a data Intent.
            activity.setResult(9006);
            activity.activity.finish();
        }
        // 提交失败
        else {
            ToastUtils.showToast(activity.getApplicationContext(), result.getDesc(), 5000);
        }
    }
}
