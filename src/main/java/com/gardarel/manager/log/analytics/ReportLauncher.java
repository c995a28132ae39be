/*
 * Provides static entry points that start analytics work: the crash handler when
 * LogConfig.exceptionOn is set, the scheduler, file upload, and one report task per user action.
 * Each report and upload runs on a thread of its own. The shared LogConfig.enabled flag pairs the
 * Home events, so that a foreground report follows only a background report.
 */
package com.gardarel.manager.log.analytics;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.gardarel.manager.log.LogConfig;
import com.gardarel.manager.log.schedule.SchedulerHandler;
import com.gardarel.manager.log.upload.UploadCallback;
import com.gardarel.manager.log.upload.UploadHandler;
import com.gardarel.manager.log.upload.UploadTask;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 数据采集 入口启动器，匹配各种采集任务.
 */
public class ReportLauncher {

	/**
	 * 初始化 Crash 捕捉器
	 */
	public static void initCrashHandler(Context context) {
		if (LogConfig.exceptionOn) {
			CrashHandler crashHandler = CrashHandler.getInstance();
			// The crash handler gets LogConfig.logDir as its report directory, so that value must
			// end with a path separator.
			crashHandler.init(context,LogConfig.logDir);
		}
	}

	/**
	 * 启动定时器
	 */
	public static void initLogService(Context context) {
		SchedulerHandler.start(context);
	}

	/**
	 * 上传本地文件
	 */
	public static void uploadLocalFile(Context context, String localPath, UploadCallback<String> callback){
		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("localPath", localPath);
		// UploadTask receives the single localPath entry, a handler wrapping the callback, the
		// server URL and LogConfig.uploadMessageWhat, and runs on a fresh thread.
		UploadHandler handler	 = new UploadHandler(callback);//创建一个上传消息处理handler
		Runnable task = new UploadTask(params, handler, LogConfig.serverUrl,
				LogConfig.uploadMessageWhat);
		new Thread(task).start();
	}

	
	/**
	 * 采集升级安装行为
	 */
	public static void reportInstall(Context context) {
		new Thread(new InstallReportTask(context)).start();
	}

	/**
	 * 采集页面停留时间
	 */
	public static void reportStayTime(Context context,long stayTime,Fragment tab){
		 new Thread (new StayTimeReportTask(context,stayTime,tab)).start();
	}
	
	/**
	 * 采集用户当天首次打开app的时间
	 */
	public static void reportFirstOpenToday(Context context){
		 new Thread (new FirstOpenReportTask(context)).start();
	}
	
	/**
	 * 采集用户退出app的行为
	 */
	public static void reportExit(Context context,Fragment tab){
		new Thread (new ExitReportTask(context,tab)).start();
	}
	
	/**
	 * 采集用户按Home键，程序在后台运行
	 */
	public static void reportHomeBackground(Context context,Fragment tab){
		// Sets the flag before the thread starts; the next reportHomeForeground reads it and
		// clears it.
		LogConfig.enabled = true;
		new Thread (new HomeBackgroundReportTask(context,tab)).start();
	} 
	
	/**
	 * 采集用户按Home键，切换回app
	 */
	public static void reportHomeForeground(Context context,Fragment tab){
		//只有之前进入过后台时，返回app才记录一次
		if (LogConfig.enabled) {
			// The flag is cleared before the task starts, so repeated foreground calls with no
			// background call in between send nothing.
			LogConfig.enabled = false;
			new Thread (new HomeForegroundReportTask(context,tab)).start();
		}


	}
}
