/*
 * Handles the full menu query started by MenuUtils.loadMenu. It dismisses any progress dialog,
 * then parses the data field into Gmenu objects. A non-empty list is cached under
 * "GMENU_SAVE_KEY", which MenuUtils later reads for child lookups, and is then handed to the
 * caller's callback.
 */
package com.gardarel.basiclib.menu;

import android.app.Activity;

import com.gardarel.basiclib.contract.Callbacks;
import com.gardarel.basiclib.model.Gmenu;
import com.gardarel.mobilelib.util.basic.CacheUtils;
import com.gardarel.mobilelib.util.basic.EmptyCheck;
import com.gardarel.mobilelib.util.http.JsonCallback;
import com.gardarel.mobilelib.util.json.FastJsonUtils;
import com.gardarel.mobilelib.util.json.JsonResult;
import com.gardarel.mobilelib.util.ui.DialogUtils;
import com.gardarel.mobilelib.util.ui.ToastUtils;

import java.io.Serializable;
import java.util.List;

final class MenuLoadCallback extends JsonCallback<String> {

    final Callbacks.MenuListCallback callback;
    final Activity activity;

    MenuLoadCallback(Activity sender, Callbacks.MenuListCallback callback, Activity activity) {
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
        // A code of "0" means success; for any other code, the server's description is shown as a
        // toast and the callback is not invoked.
        if ("0".equals(result.getCode())) {
            String data = result.getData();
            // If the data is empty, nothing is cached and the callback is never called, so a
            // caller waiting for a result gets none.
            if (EmptyCheck.isNotEmpty(data)) {
                List<Gmenu> list = FastJsonUtils.parseArray(data, Gmenu.class);
                // An empty parse result goes to the callback as it is, without caching, so the
                // cache keeps whatever menus it held before.
                if (!EmptyCheck.isNotEmpty(list)) {
                    if (callback != null) callback.onMenusLoaded(list);
                } else {
                    // This cache entry is what getChildren, getChildrenByCodes and hasChildCode
                    // read, so those lookups only see menus after a non-empty load.
                    CacheUtils.get(activity).put("GMENU_SAVE_KEY", (Serializable) list);
                    if (EmptyCheck.isNotEmpty(callback)) {
                        callback.onMenusLoaded(list);
                    }
                }
            }
        } else {
            ToastUtils.showShortToast(activity, result.getDesc());
        }
    }
}
