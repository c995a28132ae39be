/*
 * Completes the confirmed download dialog. On confirm it waits one second, dismisses the dialog,
 * records the app code and opens a web business page, all using the values carried by
 * ApplyInstallListener.
 */
package com.gardarel.gl.fcloud.listener;

import android.app.Dialog;

import com.gardarel.basiclib.util.WebUtils;
import com.gardarel.gl.fcloud.callback.Callbacks;
import com.gardarel.gl.fcloud.ui.activity.ApplyActivity;
import com.gardarel.mobilelib.util.file.PreferenceHelper;

class ConfirmDialogCallback implements Callbacks.DialogConfirmCallback {
    final ApplyInstallListener callback;

    ConfirmDialogCallback(ApplyInstallListener apkDownloader) {
        this.callback = apkDownloader;
    }

    @Override
    public void onDialogConfirm(Dialog dialog, boolean isCancel) {
        // A cancel does nothing here, so the dialog is neither dismissed nor followed up by this
        // callback.
        if( !isCancel ) {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            dialog.dismiss();
            PreferenceHelper.getInstance(callback.activity).putValue("APP_AUTH_NO" + callback.apply.getAuthNo(),
                    callback.apply.getAuthNo());
            WebUtils.openWebBusiness(callback.activity, callback.packageName, callback.main_activity, false, true);

            // Only an ApplyActivity host is finished after the page opens.
            if(callback.activity instanceof ApplyActivity ) callback.activity.finish();
        }
    }
}
