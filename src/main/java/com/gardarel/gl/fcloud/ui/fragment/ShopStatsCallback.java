/*
 * Fills the profile fragment's popularity, supply count and want-to-buy count labels from a shop
 * statistics reply, or toasts the server's description when the code is not "0".
 */
package com.gardarel.gl.fcloud.ui.fragment;

import android.app.Activity;

import com.gardarel.mobilelib.util.basic.EmptyCheck;
import com.gardarel.mobilelib.util.http.JsonCallback;
import com.gardarel.mobilelib.util.json.FastJsonUtils;
import com.gardarel.mobilelib.util.json.JsonResult;
import com.gardarel.mobilelib.util.ui.ToastUtils;

class ShopStatsCallback extends JsonCallback<String> {
    final MenuMyFragment fragment;

    ShopStatsCallback(MenuMyFragment fragment, Activity activity) {
        super(activity);
        this.fragment = fragment;
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void onResult(JsonResult result) {
        if ("0".equals(result.getCode())) {
            String stats = result.getData();
            // A successful reply with empty data returns without touching the three labels, so
            // they keep whatever they showed before.
            if (EmptyCheck.isNotEmpty(stats)) {
                // Each field defaults to an empty string, so a missing count still renders with
                // its text, for example "条" with no number in front.
                this.fragment.shopText.setText("人气:" + FastJsonUtils.getString(stats, "shopPopularity", ""));
                this.fragment.supplyText.setText(FastJsonUtils.getString(stats, "supplyCount", "") + "条");
                this.fragment.buyText.setText(FastJsonUtils.getString(stats, "wantToBuyCount", "") + "条");
                return;
            }
            return;
        }
        ToastUtils.showShortToast(this.fragment.getHostActivity(), result.getDesc());
    }
}
