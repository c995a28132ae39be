/*
 * Handles the cancel button of the update dialog when the update is forced: it exits the whole app
 * through AppActivityManager instead of only closing the dialog.
 */
package com.gardarel.gl.fcloud.ui.activity;

import com.gardarel.mobilelib.base.AppActivityManager;
import com.gardarel.mobilelib.util.ui.DialogUtils2;

/**
 * 取消更新监听器
 */

class ForceExitListener implements DialogUtils2.CancelListener {
    final VersionCheckCallback versionCallback;

    ForceExitListener(VersionCheckCallback versionCallback) {
        this.versionCallback = versionCallback;
    }

    @Override
    public void onCancel() {
        // 强制更新，直接退出
        AppActivityManager.getInstance().exitApp(versionCallback.mainActivity, true);
    }
}
