/*
 * Runs on a worker thread to record the user returning to the app after Home. It builds switch_fr
 * parameters, serializes them to JSON, appends them to the analytics log file and echoes them to
 * the debug log.
 */
package com.gardarel.manager.log.analytics;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.gardarel.manager.log.LogConfig;

import java.util.Map;

/**
 * 采集用户按Home键，切换回app
 */
class HomeForegroundReportTask implements Runnable {
	private final Context context;
     private final Fragment fragment;
	HomeForegroundReportTask(Context context,Fragment fragment) {
		this.context = context;
		this.fragment =fragment;
	}

	@Override
	public void run() {
		 Map<String, String>  params;
		 // A null Context makes the fragment's activity the Context and keeps the fragment, so the
		 // page fields describe the fragment. Otherwise the fragment is dropped and the Context's
		 // class is used.
		 if(null ==context){
			   params = ReportParams.buildHomeForegroundParams(fragment.getActivity(),fragment);
		 }else{
			 params = ReportParams.buildHomeForegroundParams(context, null);
		 }
		// Null or empty parameters end the task without writing anything.
		if(null== params || 0==params.size()) return;
		String messageStr =DeviceInfo.mapToJson(params);
		FileUtil.writeFile(LogConfig.logFile, messageStr, true);
		Logger.writeLogFile("数据采集，用户按home键盘,切换回app :" + messageStr);
	}
}
