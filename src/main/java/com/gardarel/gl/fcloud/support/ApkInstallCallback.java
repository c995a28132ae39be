/*
 * Runs when the download dialog closes: it dismisses the dialog if one was passed, then asks the
 * system to open the downloaded file as an Android package, started from the ApkDownloader's
 * activity.
 */
package com.gardarel.gl.fcloud.support;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;

import com.gardarel.gl.fcloud.ModuleConfig;
import com.gardarel.gl.fcloud.callback.Callbacks;
import com.gardarel.mobilelib.util.basic.EmptyCheck;

import java.io.File;

class ApkInstallCallback implements Callbacks.DialogCallback {

    final ApkDownloader downloader;
    final String fileName;

    ApkInstallCallback(ApkDownloader downloader, String fileName) {
        this.downloader = downloader;
        this.fileName = fileName;
    }

    @Override
    public void onDialogDismiss(Dialog dialog) {
        if (EmptyCheck.isNotEmpty(dialog)) {
            dialog.dismiss();
        }
        // The path is rebuilt from the same STORAGE_DIR + "apk/" prefix and file name that
        // ApkDownloader downloaded into, so the two must stay in step.
        Intent intent = new Intent();
        // 执行动作
        intent.setAction(Intent.ACTION_VIEW);
        // 执行的数据类型
        intent.setDataAndType(Uri.fromFile(new File(ModuleConfig.STORAGE_DIR + "apk/" + fileName)),
            "application/vnd.android.package-archive");
        downloader.activity.startActivity(intent);
    }
}
