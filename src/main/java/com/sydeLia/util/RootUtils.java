/*
 * Judges whether the device is rooted from signs checked in order, stopping at the first hit: an
 * executable su file at any of five paths, "test-keys" in the build tags, or a Superuser.apk file.
 * Also looks up an app label.
 */
package com.sydeLia.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

public class RootUtils {

	// 使用shell命令检查文件是否存在且有执行权限
	private static boolean isExecutableFile(String path) {
		boolean exist = false;

		try {
			File f = new File(path);
			if (f.exists()) {
				// For an existing path, runs ls -l and reads character index 9 of each output line
				// longer than 10 characters; in "-rwxr-xr-x" that is the final 'x', and 'x' or 's'
				// counts as executable.
				Process p = Runtime.getRuntime().exec("ls -l " + path + "\n");
				BufferedReader in = new BufferedReader(new InputStreamReader(
						p.getInputStream()));
				String line;
				while ((line = in.readLine()) != null) {
					if (line.length() > 10) {
						String executePermission = (String) line
								.subSequence(9, 10);
						if (executePermission.equals("x")
								|| executePermission.equals("s")) {
							exist = true;
						}
					}
				}
				// Waits for ls to finish; any exception along the way leaves the result false.
				p.waitFor();
				in.close();
			}
		} catch (Exception e) {

			e.printStackTrace();
		}

		return exist;
	}

	public static boolean isRooted() {
		return isExecutableFile("/system/xbin/su")
				|| isExecutableFile("/system/bin/su")
				|| isExecutableFile("/system/sbin/su")
				|| isExecutableFile("/sbin/su")
				|| isExecutableFile("/vendor/bin/su") || hasTestKeys()
				|| hasSuperuserApk();
	}

	// build.prop含有test-keys内容
	private static boolean hasTestKeys() {
		boolean testKey = false;

		String buildTags = Build.TAGS;
		// Null build tags count as no test keys.
		if (buildTags != null && buildTags.contains("test-keys")) {
			testKey = true;
		}

		return testKey;
	}

	// 判断是否有Superuser.apk这个文件
	private static boolean hasSuperuserApk() {
		boolean exist = false;
		try {
			File f = new File("/system/app/Superuser.apk");
			if (f.exists()) {
				exist = true;
			}
		} catch (Exception e) {

		}

		return exist;
	}

	public static String getAppLabel(Context context, String apkPath) {
		String appLabel = null;
		PackageManager pm = context.getPackageManager();
		try {
			// The argument is looked up as a package name; an unknown name prints a trace and
			// returns null.
			ApplicationInfo info = pm.getApplicationInfo(apkPath,
					PackageManager.GET_META_DATA);
			CharSequence label = pm.getApplicationLabel(info);
			appLabel = label.toString();
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return appLabel;
	}

}
