/*
 * Turns a confirmed update prompt into an APK download. onConfirm checks the Apply's update file
 * name, builds the download URL from it, and hands both to DownloadDialog. It also passes an
 * ApkInstallCallback that opens the saved file for installation. The file name doubles as the
 * local file name under the apk directory, so it is checked before any download starts.
 */
package com.gardarel.gl.fcloud.support;

import android.app.Activity;
import android.widget.Toast;

import com.gardarel.basiclib.model.Apply;
import com.gardarel.gl.fcloud.ModuleConfig;
import com.gardarel.gl.fcloud.R;
import com.gardarel.mobilelib.util.basic.EmptyCheck;
import com.gardarel.mobilelib.util.log.LogUtils;
import com.gardarel.mobilelib.util.ui.DialogUtils2.ConfirmListener;

import java.io.File;
import java.io.IOException;

/**
 * 安装包下载回调
 */
final class ApkDownloader implements ConfirmListener {

    final Apply apply;
    final Activity activity;

    ApkDownloader(Apply apply, Activity activity) {
        this.apply = apply;
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        // A missing update file name shows the downloader error toast and stops before any URL is
        // built.
        if (!EmptyCheck.isNotEmpty(apply.getUpdateUrl())) {
            Toast.makeText(activity, activity.getString(R.string.downloader_error), Toast.LENGTH_LONG).show();
            return;
        }
        // Path segments follow a fixed order after the "2" segment: version number, publish time,
        // then the update file name; e.g. version 3, time t and name a.apk end the URL in
        // /download/2/3/t/a.apk.
        String url = ModuleConfig.COMMON_SERVER + "/subAppVersion/download/2/" + apply.getVersionNum() + "/" + apply.getPublishTime() + "/" + apply.getUpdateUrl();
        LogUtils.logInfo("下载链接-------------------->" + url);
        final String fileName = apply.getUpdateUrl();
        if (!isInsideDir(ModuleConfig.STORAGE_DIR + "apk/", fileName)) {
            Toast.makeText(activity, activity.getString(R.string.downloader_error), Toast.LENGTH_LONG).show();
            return;
        }
        LogUtils.logInfo("plugin--------------------->插件流程：下载-->" + fileName);
        DownloadDialog.showDownloadDialog(activity, url, ModuleConfig.STORAGE_DIR + "apk/", fileName, new ApkInstallCallback(this, fileName));
    }

    /**
     * Canonicalises both paths so '..' segments are resolved, then requires the target to sit
     * strictly below the directory. 'a.apk' passes and '../a.apk' fails. A name that resolves to
     * the directory itself fails because of the trailing separator. Any IOException counts as
     * outside.
     */
    private static boolean isInsideDir(String dirPath, String name) {
        try {
            File dir = new File(dirPath).getCanonicalFile();
            File target = new File(dir, name).getCanonicalFile();
            return target.getPath().startsWith(dir.getPath() + File.separator);
        } catch (IOException e) {
            return false;
        }
    }
}
