/*
 * Confirm handler for the install/update dialog that PluginUtils.startPluginFlow shows. On confirm
 * it builds a download URL from the Apply record and opens a download dialog that saves into the
 * apk folder under STORAGE_DIR. When that dialog is dismissed, PluginInstallAction continues the
 * chain. The later install and start steps read this object's activity, gmenu and targetActivity
 * fields.
 */
package com.gardarel.gl.fcloud.plugin;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.gardarel.basiclib.model.Apply;
import com.gardarel.basiclib.model.Gmenu;
import com.gardarel.gl.fcloud.ModuleConfig;
import com.gardarel.gl.fcloud.R;
import com.gardarel.gl.fcloud.support.DownloadDialog;
import com.gardarel.mobilelib.util.basic.EmptyCheck;
import com.gardarel.mobilelib.util.log.LogUtils;
import com.gardarel.mobilelib.util.ui.DialogUtils2;

final class PluginDownloadAction implements DialogUtils2.ConfirmListener {

    final Apply apply;
    final Activity activity;
    final Gmenu gmenu;
    final String targetActivity;

    PluginDownloadAction(Apply apply, Activity activity, Gmenu gmenu, String targetActivity) {
        this.apply = apply;
        this.activity = activity;
        this.gmenu = gmenu;
        this.targetActivity = targetActivity;
    }

    @Override
    public void onConfirm() {
        // An empty update URL leaves nothing to download, so only an error toast is shown and the
        // chain stops here.
        if (!EmptyCheck.isNotEmpty(apply.getUpdateUrl())) {
            Toast.makeText(activity, activity.getString(R.string.downloader_error), Toast.LENGTH_LONG).show();
        } else {
            // Example: version 1.2.3, publish time T and update file x.apk give COMMON_SERVER +
            // "/subAppVersion/download/2/1.2.3/T/x.apk".
            String url = ModuleConfig.COMMON_SERVER + "/subAppVersion/download/2/" + apply.getVersionNum() + "/" + apply.getPublishTime() + "/" + apply.getUpdateUrl();
            LogUtils.info("下载链接-------------------->" + url);
            Log.e("url----------------->",url);
            String updateUrl = apply.getUpdateUrl();
            LogUtils.info("plugin--------------------->" + "插件流程：下载-->" + updateUrl);
            // The update URL value is also the local file name. PluginInstallAction rebuilds the
            // same path from it, so both must stay in step.
            DownloadDialog.showDownloadDialog(activity, url, ModuleConfig.STORAGE_DIR + "apk/", updateUrl, new PluginInstallAction(this, updateUrl));
        }
    }
}
