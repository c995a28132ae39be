/*
 * Runs on a worker thread to record how long a page stayed visible. It builds stay_time
 * parameters, serializes them as JSON, appends them to the analytics log file and echoes them to
 * the debug log.
 */
package com.gardarel.manager.log.analytics;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.gardarel.manager.log.LogConfig;

import java.util.Map;

/**
 * 采集页面停留时间
 *
 */
class StayTimeReportTask implements Runnable {
	private final Context context;
	private final long stayTime;
	private final Fragment fragment;
	StayTimeReportTask(Context context,long stayTime,Fragment fragment) {
		this.context = context;
		this.stayTime = stayTime;
		this.fragment =fragment;
	}

	@Override
	public void run() {
		 // Context is passed straight through, with no fallback to the fragment's activity, so a
		 // null Context makes the builder return null and nothing is logged.
		 Map<String, String> params = ReportParams.buildStayTimeParams(context, stayTime, fragment);
		 if(null== params || 0==params.size()) return;
		String messageStr =DeviceInfo.mapToJson(params);
		FileUtil.writeFile(LogConfig.logFile, messageStr, true);
		Logger.writeLogFile("数据采集，页面停留时间 :" + messageStr);
	}
}
