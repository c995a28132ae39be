/*
 * Receives the download URL for an appid-only request and starts the transfer into the bundle
 * cache directory. The target file is named after the appid. A null checksum is passed on, so
 * FileDownloadHandler neither verifies nor caches the result.
 */
package org.synebex.appcloud;

import android.content.Context;
import android.util.Log;

import com.zenlavia.CloudService.Download.AppDownloadCallBack;
import com.zenlavia.CloudService.Download.AppURLCallBack;

import java.io.File;
import java.io.IOException;

/**
 * 下载服务的回调方法
 */
class AppIdUrlCallback implements AppURLCallBack{
    final AppDownloadManager downloader;
    final Context context;
    /**
     * Holds the appid given by AppDownloadManager, not a digest. It serves only as the file name.
     */
    final String md5;
    final AppDownloadCallBack callback;
    AppIdUrlCallback(AppDownloadManager downloader,Context context,String md5,AppDownloadCallBack callback){
        this.downloader=downloader;
        this.context=context;
        this.md5 = md5;
        this.callback=callback;
    }


    @Override
    public void onFailure(int statusCode,String message) {
        Log.e("download url","onFailure:"+message);
        // Every URL failure becomes -2, and the original status code is dropped.
        callback.onFailure(-2, message);
    }

    @Override
    public void onSuccess(int statusCode,String response) {//需获取下载地址才能下载
        BundleCacheDir cacheDir = downloader.resolveCacheDir(context);
        final File file = new File(cacheDir.getDirectory(), md5);
        if (!file.exists()) {
            try {
                // A failure here is only printed, and the download still proceeds with the same
                // File.
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        downloader.startDownload(context,response, file, null,callback);
    }
}
