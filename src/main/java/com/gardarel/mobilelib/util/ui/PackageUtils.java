/*
 * Reads this app's version name, version code and label from the PackageManager, using the
 * context's own package name. Lookup failures are printed, and the name falls back to "" and the
 * code to 0.
 */
package com.gardarel.mobilelib.util.ui;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class PackageUtils {

	/**
	 * Get Application Version Name.
	 * @param context
     * @return
     */
	public static String getVersionName(Context context){
		String versionName = "";
		try {
			// ---get the package info---
			// 版本名
			versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
			// A null or empty versionName is turned into "", so this method never returns null.
			if (null == versionName || versionName.length() <= 0) {
				versionName = "";
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return versionName;
	}
	
	/**
	 * Get Application Version Code.
	 *
	 * @param context
	 * @return
	 */
	public static int getVersionCode(Context context){
		int versionCode = 0;
		try {
			versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return versionCode;
	}
	
	
	/**
	 * Get The appName.
	 *
	 * @param context
	 * @return
	 */
	public static String getAppName(Context context){
		ApplicationInfo applicationInfo = null;
		PackageManager packageManager = null;
		try {
			packageManager = context.getPackageManager();
			applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// getApplicationLabel returns a CharSequence, which is cast to String here.
		return (String) packageManager.getApplicationLabel(applicationInfo);
	}

}
