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
        owner.builder.b((CharSequence) owner.service.getString(R.string.downloader_complete));
        owner.builder.d((CharSequence) "100%");
        owner.builder.a(100, 100, false);
        owner.manager.notify(owner.notificationId, owner.builder.c());
        // 点击安装APK
        Intent newIntent = new Intent(Intent.ACTION_VIEW);
        newIntent.setDataAndType(Uri.fromFile(owner.service.downloadFile), "application/vnd.android.package-archive");
        newIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pendingNotificationIntent = PendingIntent.getActivity(
                owner.service, owner.notificationId, newIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        owner.builder.e(true);
        owner.builder.a(pendingNotificationIntent);
        owner.manager.notify(owner.notificationId, owner.builder.c());
        owner.service.startActivity(newIntent);
        owner.service.collapseStatusBar(owner.service);
    }
}
