/*
 * Background setup started by App.initLibraries. It obtains the DbCusUtils instance, loads area
 * data and writes a preference flag last, so the flag is set only after both earlier steps return
 * without throwing.
 */
package com.gardarel.basiclib.app;

import android.content.Context;

import com.gardarel.mobilelib.util.file.PreferenceHelper;
import com.gardarel.mobilelib.util.ui.AreaUtils;
import com.gardarel.mobilelib.util.ui.DbCusUtils;

class AppInitRunnable implements Runnable {
	final App app;
	final Context context;

	AppInitRunnable(App xapp, Context context1) {
		app = xapp;
		context = context1;
	}

	@Override
	public void run() {
		DbCusUtils.getInstance(context);
		AreaUtils.initAreaData(context);
		// Mark the module database as initialized
		PreferenceHelper.getInstance(context).putValue("FCloud-Module.db", "true");
	}
}
