/*
 * Handles the reply listing users for BasicGuserDepartActivity. After the loading dialog is
 * closed, a success reply is unwrapped from its "resultList" field and parsed into Guser objects
 * on the screen, and then markSelectedUsers runs. A failure code shows the server description.
 */
package com.gardarel.basiclib.activity;

import android.app.Activity;

import com.gardarel.basiclib.model.Guser;
import com.gardarel.mobilelib.util.basic.EmptyCheck;
import com.gardarel.mobilelib.util.http.JsonCallback;
import com.gardarel.mobilelib.util.json.FastJsonUtils;
import com.gardarel.mobilelib.util.json.JsonResult;
import com.gardarel.mobilelib.util.ui.DialogUtils;
import com.gardarel.mobilelib.util.ui.ToastUtils;

class GuserDepartCallback extends JsonCallback<String> {

    final BasicGuserDepartActivity activity;

    GuserDepartCallback(BasicGuserDepartActivity activity, Activity activity1) {
        super(activity1);
        this.activity = activity;
    }

    @Override
    public void onResult(JsonResult jsonResult) {
        DialogUtils.dismissLoading();
        if("0".equals(jsonResult.getCode())) {
            String result = jsonResult.getData();
            // Three checks in turn, on empty data, an empty "resultList" and an empty parsed list,
            // each show the empty state and return, so markSelectedUsers runs only when all three
            // pass.
            if(!EmptyCheck.isNotEmpty(result)) {
                activity.showEmptyData();
                return;
            }
            String data = FastJsonUtils.getString(result, "resultList", "");
            if(!EmptyCheck.isNotEmpty(data)) {
                activity.showEmptyData();
                return;
            }
            // allUsers is assigned before its own check, so an empty parsed list still replaces
            // the earlier value when the empty state is shown.
            activity.allUsers = FastJsonUtils.parseArray(data, Guser.class);
            if(!EmptyCheck.isNotEmpty(activity.allUsers)) {
                activity.showEmptyData();
                return;
            }
            activity.markSelectedUsers();
        } else {
            ToastUtils.showShortToast(activity.activity, jsonResult.getDesc());
        }
    }
}
