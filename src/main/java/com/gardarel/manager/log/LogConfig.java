/*
 * Holds the logging service's settings as public static fields that any code can read or
 * overwrite. LogManager's init methods rewrite the paths, flags and server settings. The upload
 * scheduler, upload handler and callbacks read these fields on every use.
 */
package com.gardarel.manager.log;

import android.content.Context;
import android.os.Environment;
import android.support.v4.app.Fragment;

import java.io.File;

/**
 * 日志服务的用户自定义配置
 * 
 */
public class LogConfig {
	/**
	 * 是否开启调试模式
	 */
	public static boolean debug = false;
	
	public static String appKey = "";
	/**
	 * 是否开启异常程序的报错
	 */
	public static boolean exceptionOn = false;
	/**
	 * 只有wifi连接时才上传
	 */
	public static boolean onlyWifi = false;
	/**
	 * 上传时间间隔，单位：毫秒
	 */
	public static int uploadInterval = 60 * 1000;
	/**
	 * 无网络时，检测网络间隔时间，单位：毫秒
	 */
	public static int networkCheckInterval = 30 * 1000;	
	
	/**
	 * wifi检测时间间隔
	 */
	public static final int WIFI_CHECK_INTERVAL = 30 * 1000;

	/**
	 * 默认用户id(也可调用LogManager.setUserId赋值)
	 */
	public static String userId = "0";

	
	/**
	 * 页面暂停时赋值
	 */
	public static Context appContext = null;
	/**
	 * Fragment页面暂停时赋值
	 */
	public static Fragment appFragment = null;

	
	/**
	 * 日志保存目录
	 */
	public static String logDir = Environment.getExternalStorageDirectory()
			.getAbsolutePath() + File.separator + "BerLog"+File.separator;
	/**
	 * Built from logDir when the class loads, so a later change to logDir does not move it.
	 * LogManager.initPaths reassigns the two together.
	 */
	public static String logFile = logDir + "BER_LOG_DATA.TXT";
	public static final String debugLogFile = logDir + "BER_LOG_DEBUG.TXT";
	
	/**
	 * UploadHandler treats this response code as a successful upload, and ClearLocalCallback
	 * checks it before emptying the log file.
	 */
	public static int successCode = 0;
	
	public static String serverUrl = "http://img.logserver.example/fileServer/uploadPvfile.xhtml";

	/**
	 * UploadHandler acts only on messages whose what equals this value and ignores all others.
	 */
	public static int uploadMessageWhat=1001;
	
	public static boolean enabled=false;
	
	public static String channel = "";
	

}
