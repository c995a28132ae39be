/*
 * Second step of the download chain. When the download dialog is dismissed, it shows a loading
 * dialog and installs the saved APK, handing PluginStartAction over to run once the install
 * succeeds.
 */
package com.gardarel.gl.fcloud.plugin;

import android.app.Dialog;

import com.gardarel.gl.fcloud.ModuleConfig;
import com.gardarel.gl.fcloud.callback.Callbacks;
import com.gardarel.mobilelib.util.log.LogUtils;
import com.gardarel.mobilelib.util.ui.DialogUtils;

class PluginInstallAction implements Callbacks.DialogCallback {
    final PluginDownloadAction downloadStep;
    final String apkName;

    PluginInstallAction(PluginDownloadAction downloadStep, String apkName) {
        this.downloadStep = downloadStep;
        this.apkName = apkName;
    }

    @Override
    public void onDialogDismiss(Dialog savedInstanceState) {
        DialogUtils.showLoading(downloadStep.activity);
        LogUtils.info("plugin--------------------->" + "插件流程：安装-->");
        // This path must match the folder and file name that PluginDownloadAction gave
        // DownloadDialog, or the install reads a missing file. The dismissed dialog is passed on
        // so PluginStartAction can dismiss it.
        PluginUtils.installBundleFile(downloadStep.activity, ModuleConfig.STORAGE_DIR + "apk/" + apkName, new PluginStartAction(this, savedInstanceState));

    }
}
