/*
 * Runs on a worker thread to build the exit-event parameters. It converts them to JSON, appends
 * that to the shared analytics log file and echoes it to the debug log.
 */
package com.gardarel.manager.log.analytics;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.gardarel.manager.log.LogConfig;

import java.util.Map;

/**
 * 采集用户退出app exit 
 */
class ExitReportTask implements Runnable {
	private final Context context;
	private final Fragment fragment;
	
	ExitReportTask(Context context,Fragment fragment) {
		this.context = context;
		this.fragment=fragment;
	}

	@Override
	public void run() {
		Map<String, String> params;
		// With no Context, the fragment's activity supplies one, and the fragment is passed so
		// that the url fields name it. A detached fragment gives a null activity, which makes the
		// builder return null.
		if (null == context) {
			 params = ReportParams.buildExitParams(fragment.getActivity(), fragment);
		}else{
			 params = ReportParams.buildExitParams(context, null);
		}
		// Null or empty parameters mean there is nothing to record, so the method writes nothing.
		if(null== params || 0==params.size()) return;
		String messageStr =DeviceInfo.mapToJson(params);
		FileUtil.writeFile(LogConfig.logFile, messageStr, true);
		Logger.writeLogFile("数据采集，用户退出app :" + messageStr);
	}
}
