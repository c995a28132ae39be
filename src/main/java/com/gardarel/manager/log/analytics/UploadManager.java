/*
 * Process-wide singleton that schedules the upload task. init gets a handler from
 * SchedulerHandler.start and posts the UploadScheduler runnable on it after ten seconds; stop
 * removes it again. Because init removes any pending post before posting, repeated calls leave a
 * single pending run. stop does nothing before the first init.
 */
package com.gardarel.manager.log.analytics;

import android.content.Context;
import android.os.Handler;

import com.gardarel.manager.log.schedule.SchedulerHandler;
import com.gardarel.manager.log.schedule.UploadScheduler;

/**
 * 上传管理：定时上传任务(UploadScheduler)的启动与停止
 */
public class UploadManager {
	/**
	 * 首次上传延时，与SchedulerHandler.start相同
	 */
	private static final int FIRST_UPLOAD_DELAY = 1000 * 10;

	private static UploadManager instance;

	private Handler handler;

	private Runnable scheduler;

	public static synchronized UploadManager getInstance() {
		if (instance == null) {
			instance = new UploadManager();
		}
		return instance;
	}

	/**
	 * 接管定时上传任务；stop()之后再次init时重新启动
	 */
	public synchronized void init(Context context) {
		handler = SchedulerHandler.start(context);
		scheduler = UploadScheduler.getInstance(context, handler);
		handler.removeCallbacks(scheduler);
		handler.postDelayed(scheduler, FIRST_UPLOAD_DELAY);
	}

	/**
	 * 停止定时上传(程序退出时)
	 */
	public synchronized void stop() {
		if (handler != null) {
			handler.removeCallbacks(scheduler);
		}
	}
}
