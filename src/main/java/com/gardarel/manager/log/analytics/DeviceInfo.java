/*
 * Static helpers that collect device and app facts for analytics, each reading one system service
 * or Java API on its own with no shared state. String results come back as "" rather than null
 * when a value is missing. getImei, getAppVersionName and getLocalIpAddress also catch exceptions
 * and return "".
 */
package com.gardarel.manager.log.analytics;

import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.gardarel.manager.log.network.NetworkType;

import org.json.JSONObject;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * 设备与应用环境信息
 */
public class DeviceInfo {

	/**
	 * @return 设备IMEI；无权限或取不到时返回""
	 */
	public static String getImei(Context context) {
		try {
			// getDeviceId throws a SecurityException without the phone-state permission; the catch
			// logs it and returns "".
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			String imei = tm == null ? null : tm.getDeviceId();
			return imei == null ? "" : imei;
		} catch (Exception e) {
			Logger.logError("getImei: " + e);
			return "";
		}
	}

	/**
	 * 应用(包名pkg)是否在前台
	 */
	public static boolean isTopActivity(Context context, String pkg) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
		if (processes == null) {
			return false;
		}
		for (ActivityManager.RunningAppProcessInfo process : processes) {
			// Only the first process whose name equals pkg decides, so a process named with a
			// suffix after the package is not matched; pkg must not be null.
			if (pkg.equals(process.processName)) {
				return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
			}
		}
		return false;
	}

	public static String getAppVersionName(Context context) {
		try {
			// Reads the app's own package with flags 0; a lookup failure is caught and gives "".
			String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
			return name == null ? "" : name;
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * @return 屏幕分辨率，如 480*800
	 */
	public static String getScreenResolution(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		// Width then height in pixels of the current display metrics, e.g. 1080 and 1920 give
		// "1080*1920".
		return dm.widthPixels + "*" + dm.heightPixels;
	}

	/**
	 * Stand-in: the code names no IP lookup service, so there is nothing to ask; gives "" and the caller
	 * (ReportParams) falls back to getLocalIpAddress().
	 */
	public static String getCityByIp() {
		return "";
	}

	/**
	 * @return 本机第一个非回环的IPv4地址，没有时返回""
	 */
	public static String getLocalIpAddress() {
		try {
			// Interfaces and addresses are walked in enumeration order and the first non-loopback
			// IPv4 address wins; IPv6 addresses are skipped. Any exception is logged and "" is
			// returned.
			for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				for (InetAddress address : Collections.list(ni.getInetAddresses())) {
					if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
						return address.getHostAddress();
					}
				}
			}
		} catch (Exception e) {
			Logger.logError("getLocalIpAddress: " + e);
		}
		return "";
	}

	/**
	 * @return NetworkType.NONE / MOBILE / WIFI
	 */
	public static int getNetworkType(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		// No active network, or one that is not connected, both count as NONE.
		if (info == null || !info.isConnected()) {
			return NetworkType.NONE;
		}
		// Every connected network that is not WiFi is reported as MOBILE.
		return info.getType() == ConnectivityManager.TYPE_WIFI ? NetworkType.WIFI : NetworkType.MOBILE;
	}

	/**
	 * @return 运营商名称，取不到时返回""
	 */
	public static String getOperatorName(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String name = tm == null ? null : tm.getNetworkOperatorName();
		return name == null ? "" : name;
	}

	public static boolean isPortrait(Context context) {
		// Every orientation except landscape, including an undefined one, counts as portrait.
		return context.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
	}

	public static String mapToJson(Map<String, String> params) {
		return new JSONObject(params).toString();
	}
}
