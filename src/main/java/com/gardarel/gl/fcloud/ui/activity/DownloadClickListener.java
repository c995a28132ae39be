/*
 * Starts the new-version download when the user confirms the update dialog, passing
 * DownloaderService a URL, a target folder and an id through intent extras.
 */
package com.gardarel.gl.fcloud.ui.activity;

import android.content.Intent;

import com.gardarel.gl.fcloud.ModuleConfig;
import com.gardarel.gl.fcloud.service.DownloaderService;
import com.gardarel.mobilelib.util.basic.DownloadUtils;
import com.gardarel.mobilelib.util.ui.DialogUtils2;

/**
 * 下载监听器
 */

class DownloadClickListener implements DialogUtils2.ConfirmListener {
    final VersionCheckCallback versionCallback;

    DownloadClickListener(VersionCheckCallback versionCallback) {
        this.versionCallback = versionCallback;
    }

    @Override
    public void onConfirm() {
        // 确认下载
        if (!DownloadUtils.isDownloading()) {
            Intent mintent = new Intent(versionCallback.mainActivity, DownloaderService.class);
            // The URL is built from the version info stored on MainActivity, e.g. version "2.1",
            // publish time 1500 and update URL "a.apk" give COMMON_SERVER +
            // "/subAppVersion/download/1/2.1/1500/a.apk".
            mintent.putExtra("url", ModuleConfig.COMMON_SERVER
                    + "/subAppVersion/download/1/" + versionCallback.mainActivity.versionInfo.getVersionNum()
                    + "/" + versionCallback.mainActivity.versionInfo.getPublishTime() + "/"
                    + versionCallback.mainActivity.versionInfo.getUpdateUrl());
            mintent.putExtra("path", ModuleConfig.STORAGE_DIR + "apk/");
            // Math.random() * 1024 truncated to int gives an id from 0 to 1023.
            mintent.putExtra("id", (int) (Math.random() * 1024));//传递附加数据，可以用作标识
            versionCallback.mainActivity.startService(mintent);
        }
    }
}
