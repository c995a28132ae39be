/*
 * Handles the reply to loadMenuNotLevel2. On success it parses the data into a Gmenu list and
 * always hands the callback a list, substituting an empty one when nothing was parsed. On failure
 * it shows the server's description as a toast.
 */
package com.gardarel.basiclib.menu;

import android.app.Activity;

import com.gardarel.basiclib.contract.Callbacks;
import com.gardarel.basiclib.model.Gmenu;
import com.gardarel.mobilelib.util.basic.EmptyCheck;
import com.gardarel.mobilelib.util.http.JsonCallback;
import com.gardarel.mobilelib.util.json.FastJsonUtils;
import com.gardarel.mobilelib.util.json.JsonResult;
import com.gardarel.mobilelib.util.ui.DialogUtils;
import com.gardarel.mobilelib.util.ui.ToastUtils;

import java.util.ArrayList;
import java.util.List;

final class MenuNotLevel2Callback extends JsonCallback<String> {

    final Callbacks.MenuListCallback callback;
    final Activity activity;

    MenuNotLevel2Callback(Activity sender, Callbacks.MenuListCallback callback, Activity activity) {
        super(sender);
        this.callback = callback;
        this.activity = activity;
    }

    /**
     * Unlike MenuLoadCallback, nothing is cached here, and the callback is called without a null
     * check, so the caller must supply one.
     */
    @Override
    public void onResult(JsonResult result) {
        DialogUtils.dismissProgress();
        if ("0".equals(result.getCode())) {
            String data = result.getData();
            List<Gmenu> menus = FastJsonUtils.parseArray(data, Gmenu.class);
            // Replaces an empty or unparsed result with a new empty list, so the callback receives
            // a list that can be iterated.
            if (!EmptyCheck.isNotEmpty(menus)) {
                menus = new ArrayList<>();
            }
            // Also called when the server returned an empty list, so the caller can clear its
            // view.
            callback.onMenusLoaded(menus);
        } else {
            ToastUtils.showShortToast(activity, result.getDesc());
        }
    }

}
