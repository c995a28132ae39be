/*
 * Self-rescheduling task that checks the local log file and the network state, then hands the file
 * to ReportLauncher for upload when the rules allow it. Every run ends by posting itself back on
 * the same Handler, so once SchedulerHandler starts it the loop keeps going, with the delay
 * depending on the branch taken. A successful upload empties the file through ClearLocalCallback,
 * which sends later runs into the empty-file branch.
 */
package com.gardarel.manager.log.schedule;

import android.content.Context;
import android.os.Handler;

import com.gardarel.manager.log.LogConfig;
import com.gardarel.manager.log.analytics.DeviceInfo;
import com.gardarel.manager.log.analytics.FileUtil;
import com.gardarel.manager.log.analytics.Logger;
import com.gardarel.manager.log.analytics.ReportLauncher;
import com.gardarel.manager.log.network.NetworkType;

/**
 * Description: 日志定时上传任务
 */
public class UploadScheduler implements Runnable {

	/**
	 * Only the first getInstance call's context and handler are kept; later arguments are ignored.
	 */
	private static UploadScheduler instance = null;
	private Context context;
	private Handler handler;
	

	public static synchronized UploadScheduler getInstance(Context context, Handler handler) {
		if (instance == null) {
			instance = new UploadScheduler(context, handler);
		}
		return instance;
	}

	private UploadScheduler(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
	}

	@Override
	public void run() {
		// 本地日志为空时不上传
		if (FileUtil.isFileEmpty(LogConfig.logFile)) {
			Logger.writeLogFile("文件内容为null...不做处理。");
			handler.postDelayed(this, LogConfig.uploadInterval);
			return;
		}
		
		int networkType = DeviceInfo.getNetworkType(context);
		// With no network it retries every networkCheckInterval, 30 s by default, whatever the
		// WiFi-only setting is.
		if (networkType == NetworkType.NONE) {
			Logger.writeLogFile("当前没有网络，重复检测网络..." + "检测时间间隔:"
					+ LogConfig.networkCheckInterval/1000);
			handler.postDelayed(this, LogConfig.networkCheckInterval);
		} else if (LogConfig.onlyWifi) {
			Logger.writeLogFile("只有在wifi下才上传日志...");
			if (networkType == NetworkType.WIFI) {
				Logger.writeLogFile("有wifi，执行上传日志操作..." + "上传时间间隔:"
						+ LogConfig.uploadInterval/1000);
				upload();
				// 下次上传时间
				handler.postDelayed(this, LogConfig.uploadInterval);
			} else {
				Logger.writeLogFile("当前没有wifi，重复检测是否有wifi..." + "检测时间间隔:"
						+ LogConfig.WIFI_CHECK_INTERVAL/1000);
				// Under the WiFi-only rule, mobile-only connectivity is rechecked every 30 s.
				handler.postDelayed(this, LogConfig.WIFI_CHECK_INTERVAL);
			}
		} else {
			Logger.writeLogFile("所有网络都上传日志..." + "上传时间间隔:"
					+ LogConfig.uploadInterval/1000);
			upload();
			// The next run is posted whether or not the upload succeeds.
			handler.postDelayed(this, LogConfig.uploadInterval);
		}
	}

	private void upload() {
		Logger.writeLogFile("开始执行上传文件操作...");
		// 上传本地日志
		ReportLauncher.uploadLocalFile(context, LogConfig.logFile, new ClearLocalCallback(this));
	}
}
