/*
 * Handles the AppURL service's reply for a single-model download. A successful response string is
 * the download URL. A file named by the model's MD5 is made ready, and the transfer starts with
 * that MD5, so FileDownloadHandler checks the digest and copies the file into the cache.
 */
package org.synebex.appcloud;

import android.content.Context;

import com.zenlavia.CloudService.Download.AppDownloadCallBack;
import com.zenlavia.CloudService.Download.AppURLCallBack;
import com.zenlavia.CloudService.Model.AppModel;

import java.io.File;
import java.io.IOException;

/**
 * 下载服务的回调方法
 */
class DownloadUrlCallback implements AppURLCallBack{
    final AppDownloadManager downloader;
    final Context context;
    final AppModel model;
    final AppDownloadCallBack callback;
    DownloadUrlCallback(AppDownloadManager downloader,Context context,AppModel model,AppDownloadCallBack callback){
        this.downloader=downloader;
        this.context=context;
        this.model=model;
        this.callback=callback;
    }

    @Override
    public void onFailure(int statusCode,String message) {
        // The status is replaced by -2, the same code AppDownloadManager uses for its own service
        // errors.
        callback.onFailure(-2, message);
    }
    @Override
    public void onSuccess(int statusCode, String response) {//需获取下载地址才能下载
        BundleCacheDir cacheDir = downloader.resolveCacheDir(context);
        final File file = new File(cacheDir.getDirectory(), model.getMd5());
        if (!file.exists()) {
            try {
                // The file is created empty before the transfer. A failure is only printed and the
                // download still starts.
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Passing the MD5 turns on the digest check and the cache store.
        downloader.startDownload(context,response, file, model.getMd5(),callback);
    }
}
