/*
 * Public entry point that fills the shared LogConfig settings and tracks the foreground page to
 * report visits, stay times, Home presses and exit. Settings come either from init's arguments or
 * from the app's manifest meta-data in initFromManifest. Both first resolve the log file path,
 * then set the flags, then start ReportLauncher's services and the UploadManager. The lifecycle
 * hooks share the static fields below: a resume call records the current page and its start time,
 * and the matching pause call turns that into a stay-time report. uploadOnHome uses the same
 * current-page fields to decide whether to report going to background.
 */
package com.gardarel.manager.log;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;

import com.gardarel.manager.log.analytics.DeviceInfo;
import com.gardarel.manager.log.analytics.FileUtil;
import com.gardarel.manager.log.analytics.Logger;
import com.gardarel.manager.log.analytics.ReportLauncher;
import com.gardarel.manager.log.analytics.UploadManager;

import java.io.File;

public class LogManager {

	/**
	 * After any resume call at most one of these is non-null, because each resume method clears
	 * the other one.
	 */
	private static Context currentContext = null;

	private static Fragment currentFragment = null;

	/**
	 * Zero means no page is being timed, and recordPageTime skips the stay-time report in that
	 * case.
	 */
	private static long contextStartTime = 0L;

	private static long contextStopTime = 0L;

	private static long fragmentStartTime = 0L;

	private static long fragmentStopTime = 0L;
	

	public static void init(Context context,String appKey,String url,String channel, boolean debug) {
		
		// Runs first so that LogConfig.logDir and logFile are set before the services below start.
		initPaths(context);
		
		setAppKey(appKey);
		setDebug(debug);
		setOnlyWifi(false);
		// One hour becomes 3,600,000 ms. The log line below repeats these fixed values rather than
		// reading them back from LogConfig.
		setUploadIntervalHours(1.0);
				
		LogConfig.channel=channel;
		LogConfig.serverUrl=url;
		
		//启动日志上传、异常日志linstener服务
		ReportLauncher.initLogService(context);

		// 初始化上传管理
		UploadManager.getInstance().init(context);

		Logger.writeLogFile("参数配置：appKey: " + appKey + ", isDebug: " + debug
				+ ", isOnlyWifi: " + false + ", timeSpacingUpload: "
				+ 1.0);
	}

	/**
	 * Falls back to the app's internal files directory when external storage is unavailable. When
	 * an IMEI is available it then names the file logDir + IMEI + ".txt"; otherwise the file keeps
	 * the BER_LOG_DATA.TXT name.
	 */
	private static void initPaths(Context context) {
		// 是否外接存储
		if (!FileUtil.isExternalStorageAvailable()) {
			// 存取目录
			LogConfig.logDir = context.getFilesDir().getAbsolutePath() + File.separator;
			LogConfig.logFile = LogConfig.logDir + "BER_LOG_DATA.TXT";
		}
		String imei = DeviceInfo.getImei(context);
		if (imei != null && !"".equals(imei)) {
			LogConfig.logFile = LogConfig.logDir + imei + ".txt";
		}
		Logger.printToStdout("手机缓存目录---------->:" + LogConfig.logDir);
	}

	
	
	/**
	 * 如果不调用init方法,调用此方法,从AndroidManifest中加载参数
	 * 
	 * @param context
	 */
	public static void initFromManifest(Context context) {
		initPaths(context);
		try {
			ApplicationInfo info = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(),
							PackageManager.GET_META_DATA);
			if (info != null) {
				// A missing key sets serverUrl and channel to null. appKey is different: it keeps
				// its previous value when its key is absent or empty.
				LogConfig.serverUrl = info.metaData.getString("BerLogManager_SERVICEURL");
				String appKey = info.metaData.getString("BerLogManager_APP_KEY");
				if (appKey != null && !"".equals(appKey)) {
					setAppKey(appKey);
				}
				LogConfig.channel = info.metaData
						.getString("BerLogManager_CHANNEL");
				// Bundle.getBoolean returns false for a missing key, so the exception, debug and
				// WiFi-only flags each default to off.
				boolean isExceptionOn = info.metaData
						.getBoolean("BerLogManager_EXCEPTION_ON");
				// This installs the crash handler whether the flag is true or false.
				setExceptionOn(context, isExceptionOn);

				boolean isDebug = info.metaData
						.getBoolean("BerLogManager_IS_DEBUG");
				setDebug(isDebug);

				boolean isOnlyWifi = info.metaData
						.getBoolean("BerLogManager_ONLY_WIFI");
				setOnlyWifi(isOnlyWifi);

				float timeSpacingUpload = 0;
				try {
					// Defaults to 1 hour when the key is absent. A value of 0 or below leaves the
					// upload interval unchanged.
					timeSpacingUpload = info.metaData.getFloat(
							"BerLogManager_SEND_TIME", 1);
					setUploadIntervalHours(timeSpacingUpload);
				} catch (Exception e) {
					e.printStackTrace();
				}

				// timeSpacingUpload 上传时间
				// 启动日志上传。异常日志linstener服务
				ReportLauncher.initLogService(context);

				// 初始化上传管理
				UploadManager.getInstance().init(context);

				Logger.writeLogFile("参数配置：appKey: " + appKey
						+ ", isExceptionOn: " + isExceptionOn + ", isDebug: "
						+ isDebug + ", channel: " + LogConfig.channel
						+ ", server_url: " + LogConfig.serverUrl
						+ ", isOnlyWifi: " + isOnlyWifi
						+ ", timeSpacingUpload: " + timeSpacingUpload);
			}
		} catch (PackageManager.NameNotFoundException e) {

			e.printStackTrace();
		}

	}

	/**
	 * 设置输出文件的名字，一般无需调用.
	 * 
	 * @param path
	 *            日志输出文件的名字
	 */
	public static void setLogFilePath(String path) {
		// A null or empty path is ignored, so the file chosen by initPaths stays in use.
		if (path == null || "".equals(path))
			return;
		LogConfig.logFile = path;
	}

	public static void setUserId(String userId) {
		if (userId == null || "".equals(userId))
			return;
		LogConfig.userId = userId;
	}

	public static void setAppKey(String appKey) {
		LogConfig.appKey = appKey;
	}

	public static void setExceptionOn(Context context, boolean isExceptionOn) {
		LogConfig.exceptionOn = isExceptionOn;
		// 启动系统异常感知
		ReportLauncher.initCrashHandler(context);
	}

	public static void setDebug(boolean isDebug) {
		LogConfig.debug = isDebug;
		// Debug mode also switches Logger output on or off.
		Logger.enabled = isDebug;
	}

	public static void setOnlyWifi(boolean isOnlyWifi) {
		LogConfig.onlyWifi = isOnlyWifi;
	}

	public static void setUploadIntervalHours(double interval) {
		if (interval > 0) {
			// Converts hours to milliseconds; for example, 1.5 becomes 5,400,000. Above about 596
			// hours the int cast clamps to Integer.MAX_VALUE.
			LogConfig.uploadInterval = (int) (interval * 60 * 60 * 1000);
		}
	}
	public static void onStart(){
		
		
	}

	/**
	 * 启动页面时间记录
	 * 
	 * @param context
	 *            ：页面context
	 */
	public static void onResume(Context context) {
		currentContext = context;
		// Clears any tracked Fragment so that uploadOnHome checks this Activity instead.
		currentFragment = null;

		contextStartTime = System.currentTimeMillis();
		ReportLauncher.reportInstall(context);
		ReportLauncher.reportFirstOpenToday(context);
		ReportLauncher.reportHomeForeground(context, null);
	}

	/**
	 * 当前页面暂停时间记录
	 * 
	 * @param context
	 *            ：页面context
	 */
	public static void onPause(Context context) {
		recordPageTime(context, null);
	}

	/**
	 * Fragment页面启动时间记录
	 * 
	 * @param fragment
	 *            ：页面fragment
	 */
	public static void onFragmentResume(Fragment fragment) {

		currentContext = null;
		currentFragment = fragment;

		fragmentStartTime = System.currentTimeMillis();
		ReportLauncher.reportHomeForeground(null, fragment);
	}

	/**
	 * 当前Fragment暂停时间记录
	 * 
	 * @param fragment
	 *            ：页面fragment
	 */
	public static void onFragmentPause(Fragment fragment) {
		recordPageTime(null, fragment);
	}

	/**
	 * 记录页面停留时长
	 */
	private static void recordPageTime(Context context, Fragment fragment) {

		// A null fragment means an Activity pause. Each branch reports only when a resume recorded
		// a start time: resume at 1000 and pause at 4500 reports 3500 ms. The start time is then
		// reset, so a second pause reports nothing.
		if (fragment == null) {
			contextStopTime = System.currentTimeMillis();
			if (contextStartTime != 0) {
				ReportLauncher.reportStayTime(context, (long) (contextStopTime
						- contextStartTime), null);
			}
			contextStartTime = 0;
			contextStopTime = 0;
			LogConfig.appContext = context;
		} else {
			fragmentStopTime = System.currentTimeMillis();

			if (fragmentStartTime != 0) {
				// A Fragment's stay time is reported against its hosting Activity.
				ReportLauncher.reportStayTime(fragment.getActivity(),
						(long) (fragmentStopTime - fragmentStartTime), fragment);
			}
			fragmentStartTime = 0;
			fragmentStopTime = 0;
			LogConfig.appFragment = fragment;
		}
	}

	/**
	 * 应用返回到launcher时调用，应当在程序里的按下home按键处理函数里调用
	 * 
	 */
	public static void uploadOnHome() throws Exception {

		// Returns without reporting when no page has resumed yet. It also returns when the tracked
		// page's package is not the top activity, which counts as Home pressed outside the app.
		if (currentFragment == null) {
			if (currentContext == null) {
				return;
			}
			if (DeviceInfo.isTopActivity(currentContext, currentContext.getPackageName())) {
				// 系统home键打开
			} else {
				// 程序外Home键,不处理
				Logger.writeLogFile("程序外Home键,不处理" + currentContext.getPackageName());
				return;
			}
		} else {
			if (currentFragment == null) {
				return;
			}
			if (DeviceInfo.isTopActivity(currentFragment.getActivity(), currentFragment.getActivity().getPackageName())) {
				// 系统home键打开
			} else {
				// 程序外Home键,不处理
				Logger.writeLogFile("程序外Home键,不处理" + currentFragment.getActivity().getPackageName());
				return;
			}
		}

		// Exactly one of the two arguments is non-null at this point.
		ReportLauncher.reportHomeBackground(currentContext, currentFragment);
	}

	/**
	 * 在应用程序退出的时候调用
	 * 
	 */
	public static void flushLogs(Context context, Fragment fragment) {
		UploadManager.getInstance().stop();
		ReportLauncher.reportExit(context, fragment);
	}

	public static void onStop() {

	}

	public static void onDestroy() {

	}
}
