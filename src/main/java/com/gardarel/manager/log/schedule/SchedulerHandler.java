/*
 * Lazily creates one Handler and posts the shared UploadScheduler to it, to run for the first time
 * ten seconds later. Later start calls return the same instance without posting again.
 */
package com.gardarel.manager.log.schedule;

import android.content.Context;
import android.os.Handler;

import com.gardarel.manager.log.analytics.Logger;

/**
 * Description: 上传-定时Handler
 */
public class SchedulerHandler extends Handler {

	private static SchedulerHandler instance;

	private SchedulerHandler() {
	}

	public synchronized static SchedulerHandler start(Context context) {
		// 只有当instance为null时才执行下面代码
		if (instance == null) {
			// The no-argument Handler constructor binds to the calling thread's Looper, so the
			// scheduler runs on that thread.
			instance = new SchedulerHandler();
			instance.postDelayed(UploadScheduler.getInstance(context, instance), 1000 * 10);
			Logger.writeLogFile("启动任务成功...10秒后执行...");
		}
		return instance;
	}
}
