/*
 * Started service that downloads an APK named after the app. onStartCommand reads the url, path
 * and id extras, deletes any previous file and posts an in-progress notification under id. It then
 * runs DownloadTask on a new thread with a Handler wrapping DownloadProgressHandler. The static
 * totalBytes and finished hold one download's state, shared by DownloadTask and the handler.
 * DownloadCompleteTask reads downloadFile, and both completion tasks run through mainHandler.
 */
package com.gardarel.gl.fcloud.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.gardarel.gl.fcloud.R;
import com.gardarel.mobilelib.util.basic.DownloadUtils;
import com.gardarel.mobilelib.util.basic.EmptyCheck;
import com.gardarel.mobilelib.util.log.LogUtils;
import com.gardarel.mobilelib.util.file.FileUtil;

import java.io.File;
import java.lang.reflect.Method;

public class DownloaderService extends Service {
	
	/**
	 * Read size DownloadTask uses for each chunk.
	 */
	public static final int BUFFER_SIZE = 10 * 1024;
    private static final int MSG_PROGRESS = 0x1;
    private static final int MSG_COMPLETE = 0x2;
    private static final int MSG_ERROR = 0x3;
	/**
	 * Content length of the current download, written by DownloadTask; -1 when the server gives
	 * none.
	 */
	public static long totalBytes;
	public static boolean finished = false;
	File downloadFile = null;
	/**
	 * Created when the service instance is built on the main thread, so tasks posted here run on
	 * the main looper.
	 */
	Handler mainHandler = new Handler();

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A null intent, as after a sticky restart, skips everything and starts no download.
		if(EmptyCheck.isNotEmpty(intent)){
			LogUtils.info("进入service下载服务----");		
			// Missing url or path extras become empty strings rather than null.
			String url=intent.getStringExtra("url")==null?"":intent.getStringExtra("url");
			String path=intent.getStringExtra("path")==null?"":intent.getStringExtra("path");
			// Defaults to -1; the value is used as both the notification id and the install
			// intent's request code.
			int id = intent.getIntExtra("id", -1);
			// Example: an app_name of "Cloud" gives "Cloud.apk" inside path.
			String fileName = getString(R.string.app_name) + ".apk";
	        downloadFile = new File(path + fileName);
	        if (downloadFile.exists()) {
	            downloadFile.delete();
	        }
	        // 准备好通知管理类
			NotificationManager downnotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE); // 提醒栏管理对象
			// 创建正在下载通知
			final NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this);
			notificationBuilder.setContentTitle(fileName);
			notificationBuilder.setSmallIcon(R.mipmap.icon_yun);
			// The app name replaces the file-name title set just above.
			notificationBuilder.setContentTitle(getString(R.string.app_name));
	        notificationBuilder.setTicker("正在下载" + getString(R.string.app_name) + "...");
	        notificationBuilder.setContentInfo("0%");
			notificationBuilder.setContentText("正在下载...");
			Notification notification = notificationBuilder.build();
			downnotificationManager.notify(id, notification);

			LogUtils.info(url);
			LogUtils.info(path);
			FileUtil.clearDirectory(path);
			// Reset before the thread starts so the progress handler accepts this run's updates.
			finished = false;
			DownloadUtils.downloading = true;
	        // The Handler is built here on the main thread, so DownloadProgressHandler runs there
	        // while DownloadTask sends from its worker thread.
	        Handler handler = new Handler(new DownloadProgressHandler(this, notificationBuilder, downnotificationManager, id));
	        DownloadTask downloadTask = new DownloadTask(this, path, fileName, url, handler);
	        Thread thread = new Thread(downloadTask);
	        thread.start();
		}
		
		// The default return is START_STICKY for current targets, which is why a restart can
		// arrive with the null intent checked above.
		return super.onStartCommand(intent, flags, startId);
	}

    /**
     * 关闭通知栏
     *
     * @param context
     */
    public void collapseStatusBar(Context context) {
        // Reaches the "statusbar" system service by reflection. Any failure, such as a missing
        // method or a missing permission, is printed and ignored.
        try {
            Object statusBarService = context.getSystemService("statusbar");
            Class<?> statusbarManager = null;

            statusbarManager = statusBarService.getClass();

            Method collapse;
            // API 16 and lower name the method collapse; newer versions use collapsePanels.
            if (Build.VERSION.SDK_INT <= 16) {
                collapse = statusbarManager.getMethod("collapse");
            } else {
                collapse = statusbarManager.getMethod("collapsePanels");
            }
            collapse.invoke(statusBarService);

        } catch (Exception localException) {
            localException.printStackTrace();
        }
    }
}
