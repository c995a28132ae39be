/*
 * Runs on the service's main handler after DownloadTask finishes. It marks the shared notification
 * complete at 100% and attaches an install intent for downloadFile. It then launches that intent
 * at once and collapses the status bar.
 */
package com.gardarel.gl.fcloud.service;

import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;

import com.gardarel.gl.fcloud.R;

class DownloadCompleteTask implements Runnable {
    final DownloadProgressHandler owner;
    DownloadCompleteTask(DownloadProgressHandler owner){
        this.owner = owner;
    }
    @Override
    public void run() {
        // 下载停止
        owner.builder.setContentText(owner.service.getString(R.string.downloader_complete));
        owner.builder.setContentInfo("100%");
        owner.builder.setProgress(100, 100, false);
        // This first post shows completion before any click action exists; the second post
        // re-publishes the same id with the install intent attached.
        owner.manager.notify(owner.notificationId, owner.builder.build());
        // 点击安装APK
        Intent newIntent = new Intent(Intent.ACTION_VIEW);
        newIntent.setDataAndType(Uri.fromFile(owner.service.downloadFile), "application/vnd.android.package-archive");
        newIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The notification id doubles as the request code, so a later download with the same id
        // updates this PendingIntent rather than adding one.
        PendingIntent pendingNotificationIntent = PendingIntent.getActivity(
                owner.service, owner.notificationId, newIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        owner.builder.setAutoCancel(true);
        owner.builder.setContentIntent(pendingNotificationIntent);
        owner.manager.notify(owner.notificationId, owner.builder.build());
        owner.service.startActivity(newIntent);
        owner.service.collapseStatusBar(owner.service);
    }
}
