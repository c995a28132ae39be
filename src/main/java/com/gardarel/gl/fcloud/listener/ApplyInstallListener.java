/*
 * Carries an app and its package and activity names into the confirm step of an install prompt.
 * Confirming opens the download dialog, and that dialog's ConfirmDialogCallback reads these
 * package-private fields directly rather than through getters.
 */
package com.gardarel.gl.fcloud.listener;

import android.app.Activity;

import com.gardarel.basiclib.model.Apply;
import com.gardarel.gl.fcloud.support.DownloadDialog;
import com.gardarel.mobilelib.util.ui.DialogUtils2;

/**
 * 应用安装监听器：下载
 *
 */
final class ApplyInstallListener implements DialogUtils2.ConfirmListener {
    final Activity activity;
    final Apply apply;
    final String packageName;
    final String main_activity;

    ApplyInstallListener(Activity activity, Apply apply, String packageName, String main_activity) {
        this.activity = activity;
        this.apply = apply;
        this.packageName = packageName;
        this.main_activity = main_activity;
    }

    @Override
    public void onConfirm() {
        // 下载界面
        DownloadDialog.showDownloadDialog(activity, new ConfirmDialogCallback(this));
    }
}
