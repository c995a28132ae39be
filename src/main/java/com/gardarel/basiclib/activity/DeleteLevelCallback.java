/*
 * Handles the server reply to deleting a level. It closes the progress dialog, then on code "0"
 * removes the level at the activity's selectedPosition from its list and redraws the list; any
 * other code shows the server's message.
 */
package com.gardarel.basiclib.activity;

import android.app.Activity;

import com.gardarel.mobilelib.util.http.JsonCallback;
import com.gardarel.mobilelib.util.json.JsonResult;
import com.gardarel.mobilelib.util.ui.DialogUtils;
import com.gardarel.mobilelib.util.ui.ToastUtils;

class DeleteLevelCallback extends JsonCallback<String> {
    final JxcBasicDistributorLevelActivity activity;

    DeleteLevelCallback(JxcBasicDistributorLevelActivity activity, Activity activity1) {
        super(activity1);
        this.activity = activity;
    }

    @Override
    public void onResult(JsonResult result) {
        DialogUtils.dismissProgress();
        // "0"-提交成功
        if ("0".equals(result.getCode())) {
            // 删除级别
            ToastUtils.showShortToast(activity.getApplicationContext(), "删除成功");
            // DeleteLevelConfirmListener sets selectedPosition before the request starts, so here
            // it still points at the deleted row.
            activity.levels.remove(activity.selectedPosition);
            activity.adapter.setItems(activity.levels);
        }

        // 提交失败
        else {
            ToastUtils.showShortToast(activity.getApplicationContext(), result.getDesc());
        }
    }
}
