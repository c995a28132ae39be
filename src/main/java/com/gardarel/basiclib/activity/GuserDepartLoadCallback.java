/*
 * Handles the department list response for BasicGuserDepartActivity. After the loading dialog
 * closes, code "0" reads the resultList field of data, parses it as GuserDepart into the
 * activity's departs field, and passes that list to addDepartOptions. Missing data, a missing
 * resultList or an empty parsed list each show the no-data view on leftList. Any other code shows
 * the server's desc in a toast.
 */
package com.gardarel.basiclib.activity;

import android.app.Activity;

import com.gardarel.basiclib.R;
import com.gardarel.basiclib.model.GuserDepart;
import com.gardarel.mobilelib.util.basic.EmptyCheck;
import com.gardarel.mobilelib.util.http.JsonCallback;
import com.gardarel.mobilelib.util.json.FastJsonUtils;
import com.gardarel.mobilelib.util.json.JsonResult;
import com.gardarel.mobilelib.util.ui.DialogUtils;
import com.gardarel.mobilelib.util.ui.PullRefreshUtils;
import com.gardarel.mobilelib.util.ui.ToastUtils;

class GuserDepartLoadCallback extends JsonCallback<String> {
    final BasicGuserDepartActivity activity;

    GuserDepartLoadCallback(BasicGuserDepartActivity basicGuserDepartActivity, Activity activity) {
        super(activity);
        this.activity = basicGuserDepartActivity;
    }

    @Override
    public void onResult(JsonResult Result) {
        DialogUtils.dismissLoading();
        if ("0".equals(Result.getCode())) {
            String data = Result.getData();
            if (EmptyCheck.isNotEmpty(data)) {
                String jsonArray = FastJsonUtils.getString(data, "resultList", "");
                if (EmptyCheck.isNotEmpty(jsonArray)) {
                    // departs is assigned before the emptiness check, so an empty parse still
                    // replaces the previous list.
                    this.activity.departs = FastJsonUtils.parseArray(jsonArray, GuserDepart.class);
                    if (EmptyCheck.isNotEmpty(this.activity.departs)) {
                        this.activity.addDepartOptions(this.activity.departs);
                        return;
                    }
                    PullRefreshUtils.showEmptyView(this.activity.activity, this.activity.leftList, this.activity.getString(R.string.no_data));
                    return;
                }
                PullRefreshUtils.showEmptyView(this.activity.activity, this.activity.leftList, this.activity.getString(R.string.no_data));
                return;
            }
            PullRefreshUtils.showEmptyView(this.activity.activity, this.activity.leftList, this.activity.getString(R.string.no_data));
            return;
        }
        ToastUtils.showShortToast(this.activity.activity, Result.getDesc());
    }
}
