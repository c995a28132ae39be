/*
 * Handles the server reply for ApplyActivity's app-category list. On code "0" with non-empty data,
 * it parses the data string into ApplyCategory objects, gives them to the activity's category
 * adapter, caches them and ends the pull-to-refresh. On any other code, it shows the server's
 * description and ends the refresh.
 */
package com.gardarel.gl.fcloud.ui.activity;

import android.app.Activity;

import com.gardarel.basiclib.model.ApplyCategory;
import com.gardarel.mobilelib.util.basic.CacheUtils;
import com.gardarel.mobilelib.util.basic.EmptyCheck;
import com.gardarel.mobilelib.util.http.JsonCallback;
import com.gardarel.mobilelib.util.json.FastJsonUtils;
import com.gardarel.mobilelib.util.json.JsonResult;
import com.gardarel.mobilelib.util.ui.DialogUtils;
import com.gardarel.mobilelib.util.ui.ToastUtils;

import java.io.Serializable;
import java.util.List;

class ApplyCategoriesCallback extends JsonCallback<String> {
    final ApplyActivity activity;

    ApplyCategoriesCallback(ApplyActivity applyactivity, Activity activity1) {
        super(activity1);
        activity = applyactivity;
    }

    @Override
    public void onResult(JsonResult jsonresult) {
        // The loading dialog is closed before the code is checked, so it closes for both outcomes.
        DialogUtils.dismissLoading();
        if ("0".equals(jsonresult.getCode())) {
            String s = jsonresult.getData();
            if (EmptyCheck.isNotEmpty(s))
            {
                List list = FastJsonUtils.parseArray(s, ApplyCategory.class);
                activity.categoryAdapter.setItems(list);
                // The list is stored under the key "categorys", and any reader of this cache must
                // use exactly that key.
                CacheUtils.get(activity.activity).put("categorys", (Serializable)list);
                activity.scrollView.onRefreshComplete();
            }
        } else
        {
            ToastUtils.showShortToast(activity.activity, jsonresult.getDesc());
            activity.scrollView.onRefreshComplete();
        }
    }
}
