/*
 * Receives the outcome of one transfer queued by AppDownloadManager.startDownload. On success it
 * verifies the MD5 when one was given and reports the path with code 1. If the caller accepts, it
 * copies the file into the bundle cache under that MD5 and deletes the downloaded copy. A failure
 * deletes the partial file, and progress events become a percentage and an average speed.
 */
package org.synebex.appcloud;

import android.content.Context;
import android.text.format.Formatter;

import com.zenlavia.CloudService.Download.AppDownloadCallBack;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import org.apache.http.Header;

/**
 * 文件下载器的响应类
 */
class FileDownloadHandler extends AsyncFileResponseHandler {
    final AppDownloadManager downloader;
    final Context context;
    final AppDownloadCallBack callback;
    final String md5;
    int lastProgress=0;
    String speedStr="0B/s";
    int progress=0;
    /**
     * Set when the handler is built, so the speed in onProgress is an average since then, not the
     * current rate.
     */
    long startTime=System.currentTimeMillis();

    FileDownloadHandler(AppDownloadManager downloader,File file,Context context,AppDownloadCallBack callback,String md5) {
        super(file);
        this.downloader = downloader;
        this.context = context;
        this.callback = callback;
        this.md5 = md5;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, File file) {
        // A null md5, as in appid-only downloads, skips verification.
        if (md5 != null && !digestMatches(file)) {
            file.delete();
            callback.onFailure(statusCode, "downloadfile md5 mismatch.");
            return;
        }
        // The callback's return value decides whether the file moves into the cache. Returning
        // false leaves the downloaded file where it is.
        if (callback.onDownLoadSuccess(1, file.getAbsolutePath())) {
            if (md5 != null) {
                BundleCacheDir cacheDir = downloader.resolveCacheDir(context);
                try {
                    cacheDir.store(md5,file);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // The downloaded copy is deleted whether or not store succeeded.
                file.delete();
            }
        }
    }

    /**
     * Any exception while hashing counts as a mismatch.
     */
    private boolean digestMatches(File file) {
        try {
            return Md5Util.digestFile(file).equals(md5);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public void onFailure(int statusCode,Header[] headers, Throwable e,File file) {
        e.printStackTrace();
        file.delete();
        callback.onFailure(statusCode, "downloadfile An unexpected network error occurred.");
    }

    @Override
    public void onProgress(int currBytes, int totalBytes) {
        // For example, 512 of 2048 bytes gives 25. The long multiply keeps currBytes*100 from
        // overflowing int, and an unknown total of 0 or less gives 0.
        progress=totalBytes>0?(int)(currBytes*100L/totalBytes):0;
        // Math.max(1, ...) avoids dividing by zero in the first millisecond. For example,
        // 1,048,576 bytes after 2,000 ms gives 524,288 B/s.
        long speed=currBytes*1000L/Math.max(1,System.currentTimeMillis()-startTime);
        speed=speed<=0?0:speed;
        speedStr=Formatter.formatFileSize(context, speed)+"/s";
        lastProgress=progress;
        callback.onProgress(currBytes, totalBytes,speedStr);
    }
}
