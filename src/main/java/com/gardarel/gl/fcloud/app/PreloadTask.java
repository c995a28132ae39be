/*
 * Runs startup loading off the main thread: it gets the database helper, waits three seconds,
 * loads area data, then stores "true" under the DB_NAME preference key to mark the preload
 * finished.
 */
package com.gardarel.gl.fcloud.app;

import android.content.Context;

import com.gardarel.gl.fcloud.ModuleConfig;
import com.gardarel.mobilelib.util.file.PreferenceHelper;
import com.gardarel.mobilelib.util.ui.AreaUtils;
import com.gardarel.mobilelib.util.ui.DbCusUtils;

/**
 * 预加载线程
 */
class PreloadTask implements Runnable {

	final App app;
	final Context context;

	PreloadTask(App app, Context context) {

		this.app = app;
		this.context = context;
	}

	@Override
	public void run() {

		DbCusUtils.getInstance(context);
		try {
			Thread.sleep(3000);
		} catch (InterruptedException e) {
			// An interrupt only prints the trace; the area load and the flag still run.
			e.printStackTrace();
		}
		AreaUtils.initAreaData(context);
		PreferenceHelper.getInstance(context).putValue(ModuleConfig.DB_NAME, "true");
	}
}
