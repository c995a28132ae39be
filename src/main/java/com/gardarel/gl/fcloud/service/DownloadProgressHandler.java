/*
 * Turns the download thread's messages into updates of one notification. A what of 1 carries the
 * bytes read so far in arg1 and sets the percentage. A what of 2 or 3 posts DownloadCompleteTask
 * or DownloadErrorTask to the service's main handler. The builder, manager and id are shared with
 * those tasks, so every update edits the same notification.
 */
package com.gardarel.gl.fcloud.service;

import android.app.NotificationManager;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.NotificationCompat;

import com.gardarel.mobilelib.util.log.LogUtils;

class DownloadProgressHandler implements Handler.Callback {
    final DownloaderService service;
    final NotificationCompat.Builder builder;
    final NotificationManager manager;
    final int notificationId;

    DownloadProgressHandler(DownloaderService service, NotificationCompat.Builder builder, NotificationManager manager, int notificationId) {
        this.service = service;
        this.builder = builder;
        this.manager = manager;
        this.notificationId = notificationId;
    }

    @Override
    public boolean handleMessage(Message msg) {
        int percent;
        switch (msg.what) {
            case 1: // progress
                // DownloadTask sets finished before sending the complete message, so progress
                // messages handled after that point are dropped.
                if (!DownloaderService.finished) {
                    double c = msg.arg1;
                    double t = DownloaderService.totalBytes;
                    // An unknown length (the entity reports -1) or a zero length shows an
                    // indeterminate bar instead of dividing by it.
                    if (t <= 0) {
                        builder.setProgress(0, 0, true);
                        manager.notify(notificationId, builder.build());
                        break;
                    }
                    // Example: c = 512000 and t = 2048000 give 0.25 × 100 = 25, shown as "25%".
                    percent = ((int) ((c / t) * 100));
                    LogUtils.debug("t----->t: " + DownloaderService.totalBytes + ", c: " + c + ", progress: " + percent);
                    builder.setContentInfo(percent + "%");
                    builder.setProgress(100, percent, false);
                    manager.notify(notificationId, builder.build());
                }
                break;
            case 2: // complete
                service.mainHandler.post(new DownloadCompleteTask(this));
                break;
            case 3: // error
                service.mainHandler.post(new DownloadErrorTask(this));
                break;
        }
        // Returning false lets the Handler's own handleMessage run too; a plain Handler does
        // nothing there.
        return false;
    }
}
