/*
 * Records a first install or a version upgrade once per version. It turns the parameters from
 * ReportParams into JSON and appends them to the analytics log file and the debug log.
 */
package com.gardarel.manager.log.analytics;

import android.content.Context;

import com.gardarel.manager.log.LogConfig;

import java.util.Map;

/**
 * 采集升级安装行为
 */
class InstallReportTask implements Runnable {
	private final Context context;

	InstallReportTask(Context context) {
		this.context = context;
	}

	@Override
	public void run() {
		Map<String, String> params = ReportParams.buildInstallParams(context);//首次安装或升级 一次打开数据
		//没有信息数据
		if (null== params || 0==params.size()) {
			// Null means the running version matches the one already recorded, or no Context was
			// given, so no install line is written.
			return;
		}
		String messageStr = DeviceInfo.mapToJson(params);
		FileUtil.writeFile(LogConfig.logFile, messageStr, true);
		Logger.writeLogFile("数据采集，首次安装或升级 :" + messageStr);
	}
}
