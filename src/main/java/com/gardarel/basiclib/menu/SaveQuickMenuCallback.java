/*
 * Completes saveQuickMenus. It closes the progress dialog that method opened, then signals success
 * through VoidCallback, or shows the server's description as a toast when the code is not "0".
 */
package com.gardarel.basiclib.menu;

import android.app.Activity;

import com.gardarel.basiclib.contract.Callbacks;
import com.gardarel.mobilelib.util.http.JsonCallback;
import com.gardarel.mobilelib.util.json.JsonResult;
import com.gardarel.mobilelib.util.ui.DialogUtils;
import com.gardarel.mobilelib.util.ui.ToastUtils;

final class SaveQuickMenuCallback extends JsonCallback<String> {

    final Callbacks.VoidCallback callback;
    final Activity activity;

    SaveQuickMenuCallback(Activity sender, Callbacks.VoidCallback callback, Activity activity) {
        super(sender);
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public void onResult(JsonResult result) {
        // Dismissed before the code is checked, so the dialog closes on both success and failure.
        DialogUtils.dismissProgress();
        if ("0".equals(result.getCode())) {
            // Called only on success, and without a null check; on failure the caller is not
            // notified.
            callback.onComplete();
        } else {
            ToastUtils.showShortToast(activity, result.getDesc());
        }
    }

}
