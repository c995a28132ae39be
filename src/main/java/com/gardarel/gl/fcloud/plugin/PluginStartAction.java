/*
 * Final step of the download chain, run after a file install succeeds. It dismisses the dialog
 * handed on from PluginInstallAction, then opens the Gmenu if one was given; otherwise it shows a
 * "starting" toast and launches the target activity. It reaches the activity, menu and target
 * through the install step's reference to PluginDownloadAction.
 */
package com.gardarel.gl.fcloud.plugin;

import android.app.Dialog;
import android.widget.Toast;

import com.gardarel.basiclib.menu.MenuUtils;
import com.gardarel.gl.fcloud.R;
import com.gardarel.gl.fcloud.callback.Callbacks;
import com.gardarel.mobilelib.util.basic.EmptyCheck;
import com.gardarel.mobilelib.util.log.LogUtils;

class PluginStartAction implements Callbacks.ActionCallback {
    final PluginInstallAction installStep;
    final Dialog progressDialog;

    PluginStartAction(PluginInstallAction installStep, Dialog progressDialog) {
        this.installStep = installStep;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onAction() {
        LogUtils.info("plugin--------------------->" + "插件流程：启动插件-->");
        if (EmptyCheck.isNotEmpty(progressDialog))
            progressDialog.dismiss();
        // The Gmenu takes precedence over the activity name, as in startPluginFlow, where the
        // Gmenu overload passes an empty activity string.
        if (EmptyCheck.isNotEmpty(installStep.downloadStep.gmenu)) {
            MenuUtils.openGmenu(installStep.downloadStep.activity, installStep.downloadStep.gmenu);
        } else {
            Toast.makeText(installStep.downloadStep.activity, installStep.downloadStep.activity.getString(R.string.apply_start), Toast.LENGTH_LONG).show();
            PluginUtils.launchActivity(installStep.downloadStep.activity, installStep.downloadStep.targetActivity);
        }
    }
}
