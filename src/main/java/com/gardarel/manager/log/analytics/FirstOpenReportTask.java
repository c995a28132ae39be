/*
 * Records the day's first app open. It asks ReportParams for first-open parameters and, only when
 * some come back, appends them as JSON to the analytics log file and the debug log.
 */
package com.gardarel.manager.log.analytics;

import android.content.Context;

import com.gardarel.manager.log.LogConfig;

import java.util.Map;

/**
 * 采集用户当天首次打开app的时间
 */
class FirstOpenReportTask implements Runnable {
	private final Context context;
	
	FirstOpenReportTask(Context context) {
		this.context = context;
	}

	@Override
	public void run() {
		Map<String, String> params = ReportParams.buildFirstOpenParams(context);
		// Null here means the app was already opened today or no Context was given; in either case
		// no line is written.
		if(null== params || 0==params.size()) return;
		String messageStr =DeviceInfo.mapToJson(params);
		FileUtil.writeFile(LogConfig.logFile, messageStr, true);
		Logger.writeLogFile("数据采集，用户当天首次打开app记录 :" + messageStr);
	}
}
