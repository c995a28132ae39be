/*
 * Handles the JSON reply of the advertisement request for MenuHomeFragment. When the code is "0",
 * it parses the "resultList" field of the data into Advertisement objects and hands a non-empty
 * list to the fragment. For any other code, it shows the server's description as a toast. Both
 * error and result paths end the fragment's pull-to-refresh.
 */
package com.gardarel.gl.fcloud.ui.fragment;

import android.app.Activity;

import com.gardarel.gl.fcloud.model.Advertisement;
import com.gardarel.mobilelib.util.log.LogUtils;
import com.gardarel.mobilelib.util.http.JsonCallback;
import com.gardarel.mobilelib.util.json.FastJsonUtils;
import com.gardarel.mobilelib.util.json.JsonResult;
import com.gardarel.mobilelib.util.ui.ToastUtils;

import java.util.List;

class AdvertisementCallback extends JsonCallback<String> {
    final MenuHomeFragment fragment;

    AdvertisementCallback(final MenuHomeFragment fragment, final Activity activity) {
        super(activity);
        this.fragment = fragment;
    }

    /**
     * Overridden empty, so this request shows no loading indicator of its own.
     */
    @Override
    public void showLoading() {
    }

    @Override
    public void handleError(Throwable throwable, boolean isOnCallback) {
        super.handleError(throwable, isOnCallback);
        //结束刷新
        fragment.scrollView.onRefreshComplete();
    }

    @Override
    public void onResult(JsonResult result) {
        if ("0".equals(result.getCode())) {//成功
            //解析json成java对象
            List<Advertisement> advertisements = FastJsonUtils.parseArray(FastJsonUtils.getString(result.getData(), "resultList", ""), Advertisement.class);
            LogUtils.debug(advertisements.toString());
            // An empty list leaves the advertisement display as it was instead of clearing it.
            if (advertisements.size() > 0) {
                fragment.showAdvertisements(5, advertisements);
            }
        } else {
            ToastUtils.showShortToast(fragment.getHostActivity(), result.getDesc());
        }
        //结束刷新
        fragment.scrollView.onRefreshComplete();

    }

}
