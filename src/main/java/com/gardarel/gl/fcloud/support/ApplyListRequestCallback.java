/*
 * Handles the JSON reply of an apply-list request. On code "0" it extracts resultList from the
 * data, parses it into Apply objects, caches them per user and passes them to the listener. Any
 * other code shows the server's description as a toast.
 */
package com.gardarel.gl.fcloud.support;

import android.app.Activity;

import com.gardarel.basiclib.model.Apply;
import com.gardarel.basiclib.util.UserSession;
import com.gardarel.gl.fcloud.callback.Callbacks;
import com.gardarel.mobilelib.util.basic.CacheUtils;
import com.gardarel.mobilelib.util.basic.EmptyCheck;
import com.gardarel.mobilelib.util.http.JsonCallback;
import com.gardarel.mobilelib.util.json.FastJsonUtils;
import com.gardarel.mobilelib.util.json.JsonResult;
import com.gardarel.mobilelib.util.ui.DialogUtils;
import com.gardarel.mobilelib.util.ui.ToastUtils;

import java.io.Serializable;
import java.util.List;

final class ApplyListRequestCallback extends JsonCallback<String> {

    final Activity context;
    final Callbacks.ApplyListCallback listener;

    /**
     * The first activity goes to JsonCallback; the second is kept for caching and toasts.
     */
    ApplyListRequestCallback(Activity context1, Activity context, Callbacks.ApplyListCallback listener) {
        super(context1);
        this.context = context;
        this.listener = listener;
    }

    /**
     * Left empty so the request runs without a loading prompt.
     */
    @Override
    public void showLoading() {
        //不显示加载提示
    }

    @Override
    public void onResult(JsonResult jsonResult) {
        DialogUtils.dismissProgress();
        if ("0".equals(jsonResult.getCode())) {
            String data = jsonResult.getData();
            // Each empty stage (no data, no resultList, an empty list) returns silently, so
            // neither the cache nor the listener is touched. The list is cached under
            // "fcloud_applys" plus the user id, e.g. id 42 gives "fcloud_applys42". The cast
            // requires the parsed list to be Serializable at runtime.
            if (!EmptyCheck.isNotEmpty(data))return;
            String resultList= FastJsonUtils.getString(data, "resultList", "");
            if (!EmptyCheck.isNotEmpty(resultList))return;
            List<Apply> applys = FastJsonUtils.parseArray(resultList, Apply.class);
            if (!EmptyCheck.isNotEmpty(applys)) return;
            //按用户缓存列表
            CacheUtils.get(context).put("fcloud_applys" + UserSession.getUserId(context), (Serializable) applys);
            if (EmptyCheck.isNotEmpty(listener)) {
                listener.onApplyList(applys);
            }
        } else {
            ToastUtils.showShortToast(context, jsonResult.getDesc());
        }
    }
}
