/*
 * Handles the quick-menu query from loadQuickMenus. It dismisses any progress dialog, parses the
 * data into a Gmenu list, and always passes the callback a list, using an empty one when nothing
 * parsed. A non-"0" code shows the server's description as a toast instead.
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

final class QuickMenuCallback extends JsonCallback<String> {

    final Callbacks.MenuListCallback callback;
    final Activity activity;

    QuickMenuCallback(Activity sender, Callbacks.MenuListCallback callback, Activity activity) {
        super(sender);
        this.callback = callback;
        this.activity = activity;
    }

    /**
     * The override has an empty body, so this request shows no loading indicator from this
     * callback.
     */
    @Override
    public void showLoading() {
    }

    @Override
    public void onResult(JsonResult result) {

        DialogUtils.dismissProgress();
        if ("0".equals(result.getCode())) {
            String data = result.getData();
            List<Gmenu> menus = FastJsonUtils.parseArray(data, Gmenu.class);
            // Substitutes an empty list, so the callback gets a list it can iterate even when the
            // user has no quick menus.
            if (!EmptyCheck.isNotEmpty(menus)) {
                menus = new ArrayList<>();
            }
            // The callback is called without a null check, so loadQuickMenus callers must pass
            // one.
            callback.onMenusLoaded(menus);
        } else {
            ToastUtils.showShortToast(activity, result.getDesc());
        }
    }
}
