/*
 * Runs on its own thread and streams an HTTP GET of url into savePath + fileName. It reports
 * through handler: what 1 for progress with the byte count, then 2 for completion or 3 for an
 * error. The total length and completion flag go through DownloaderService's static totalBytes and
 * finished, which DownloadProgressHandler reads. DownloadUtils.downloading is cleared on every
 * exit.
 */
package com.gardarel.gl.fcloud.service;

import android.os.Handler;
import android.os.Message;

import com.gardarel.mobilelib.util.basic.DownloadUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

class DownloadTask implements Runnable {
    final DownloaderService service;
    final String savePath;
    final String fileName;
    final String url;
    final Handler handler;

    DownloadTask(DownloaderService service, String savePath, String fileName, String url, Handler handler) {
        this.service = service;
        this.savePath = savePath;
        this.fileName = fileName;
        this.url = url;
        this.handler = handler;
    }

    @Override
    public void run() {
        int downloadCount = 0;
        int currentSize = 0;
        FileOutputStream fos = null;
        InputStream inputStream = null;
        HttpClient httpClient = null;
        try {
            // The two strings are joined directly, so savePath must end with a separator, e.g.
            // "/sdcard/dl/" + "App.apk".
            File file = new File(savePath + fileName);
            file.getParentFile().mkdirs();
            fos = new FileOutputStream(file);
            httpClient = new DefaultHttpClient();
            HttpGet httpGet = new HttpGet(url);
            HttpResponse httpResponse;
            httpResponse = httpClient.execute(httpGet);
            int statusCode = httpResponse.getStatusLine().getStatusCode();
            // Any non-2xx status, e.g. 404, is thrown and so reported as an error rather than
            // saved.
            if (statusCode < 200 || statusCode >= 300) {
                throw new IOException("HTTP status " + statusCode);
            }
            inputStream = httpResponse.getEntity().getContent();
            // This is -1 when the server sends no length, which the progress handler shows as
            // indeterminate.
            DownloaderService.totalBytes = httpResponse.getEntity().getContentLength();
            byte[] buffer = new byte[DownloaderService.BUFFER_SIZE];
            int len;
            while ((len = inputStream.read(buffer)) != -1) {
                currentSize += len;
                downloadCount += 1;
                fos.write(buffer, 0, len);
                // Only every 20th read sends progress; with full 10240-byte reads that is one
                // message per 204800 bytes.
                if (downloadCount % 20 == 0) { // 减低发送消息的数度
                    Message message = new Message();
                    message.what = 1; // progress
                    message.arg1 = currentSize;
                    handler.sendMessage(message);
                }
            }
            // Set before sending the complete message so that any remaining progress messages are
            // ignored.
            DownloaderService.finished = true;
            Message msg = new Message();
            msg.what = 2; // complete
            handler.sendMessage(msg);
            // The streams are closed again in finally, where a second close's exception is
            // swallowed.
            inputStream.close();
            fos.flush();
            fos.close();
        } catch (Exception e) {
            Message msg = new Message();
            msg.what = 3; // error
            handler.sendMessage(msg);
            e.printStackTrace();
        } finally {
            // Runs on success and failure alike, so the downloading flag never stays set after
            // this thread ends.
            DownloadUtils.downloading = false;
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception ignored) {
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception ignored) {
                }
            }
            if (httpClient != null) {
                httpClient.getConnectionManager().shutdown();
            }
        }
    }
}
