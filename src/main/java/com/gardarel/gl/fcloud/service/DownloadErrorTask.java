/*
 * Runs on the service's main handler when DownloadTask reports an error, swapping the shared
 * notification's text for the error string and showing a full, determinate bar.
 */
package com.gardarel.gl.fcloud.service;

import com.gardarel.gl.fcloud.R;

class DownloadErrorTask implements Runnable {
    final DownloadProgressHandler owner;
    DownloadErrorTask(DownloadProgressHandler owner) {
        this.owner = owner;
    }
    @Override
    public void run() {
        // 下载失败，更新通知
        owner.builder.setContentText(owner.service.getString(R.string.downloader_error));
        owner.builder.setProgress(100, 100, false);
        owner.manager.notify(owner.notificationId, owner.builder.build());
    }
}
