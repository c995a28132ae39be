/*
 * Builds the string maps that each analytics event records. Every event starts from a common set:
 * the getImei value, local time, an IP or city lookup, user id, network type, carrier, current and
 * referring page, and orientation. Each event then adds its own view_act code or fields. The
 * install and first-open builders read and update the versionName and dateDay keys in
 * PreferenceStore, so that each returns null once it has fired for the current version or day.
 * Each builder returns null for a null Context.
 */
package com.gardarel.manager.log.analytics;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.gardarel.manager.log.LogConfig;
import com.gardarel.manager.log.network.NetworkType;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 所有上报参数的封装
 *
 */
public class ReportParams {

	public static Map<String, String> buildInstallParams(Context context) {
		if (context == null)  return null;

		// buildBaseParams returns null only for a null Context, which has already been ruled out
		// above, so this fallback map is never needed here.
		Map<String, String> params =  buildBaseParams(context,null);
		if (null== params) {
		      params = new HashMap();
		}
		/*****************设备环境信息********************/
		String versionName = DeviceInfo.getAppVersionName(context);
		// versionName holds the version recorded at the last reported launch; missing or empty
		// text means this is the first launch.
		String lastVersionName=PreferenceStore.getInstance(context).get("versionName");
		//只采集首次启动和升级时候的一次打开的数据
		if (lastVersionName == null || "".equals(lastVersionName)) {
			// A first launch is tagged 1st_op_life. An upgrade, where a different version was
			// stored, sends the same device fields without a view_act.
			params.put("view_act", "1st_op_life"); //生命周期(数据埋点)
		}
		//判断版本号是否相同，相同的话，返回空，表示不是首次启动和升级时候的一次打开
		if (lastVersionName != null && !"".equals(lastVersionName) && versionName.equals(lastVersionName)) {
			// For example, a stored "2.1" with "2.1" running means this version was already
			// reported, so null ends the event.
			return null;
		}
		// The new version is stored here, so the next launch with the same version returns null
		// above.
		PreferenceStore.getInstance(context).put("versionName",versionName);
		String resolution = DeviceInfo.getScreenResolution(context);
		String brand = android.os.Build.MANUFACTURER;
		String model = android.os.Build.MODEL;
		String os = android.os.Build.PRODUCT;
		String osVer = android.os.Build.VERSION.RELEASE;
		// The market value comes from the app's configured channel, not from the device.
		String market = LogConfig.channel;

		params.put("resolution", resolution);
		params.put("ua_brand", brand);
		params.put("ua_model", model);
		params.put("ua_os", os);
		params.put("ua_os_ver", osVer);
		params.put("ua_market", market);
		params.put("app_ver", versionName);
		return params;
	}

	public static Map<String, String> buildStayTimeParams(Context context,long stayTime,Fragment tab) {
		if (context == null) return null;

		Map<String, String> params = buildBaseParams(context,tab);
		if (null== params) {
		      params = new HashMap();
		}

		// The long is stored as plain text; its unit is whatever the caller measured.
		params.put("stay_time", stayTime+"");
		return params;
	}

	
	public static Map<String, String> buildFirstOpenParams(Context context){
		if (context==null) return null;
		SimpleDateFormat formatter =new SimpleDateFormat("yyyy-MM-dd");    
		Date curDate =new Date(System.currentTimeMillis());
		String nowDay=formatter.format(curDate); 
		String lastDay=PreferenceStore.getInstance(context).get("dateDay");
		// Days are compared as local yyyy-MM-dd text, so opens at 09:00 and 23:00 on the same day
		// give one record, while an open after midnight starts a new day.
		if(lastDay != null && !"".equals(lastDay)&&nowDay.equals(lastDay)){
			Logger.writeLogFile("数据采集，用户当天不是首次打开app记录,不采集这部分数据");
			return null;
		}
		Map<String, String> params =  buildBaseParams(context,null);
		if (null== params) {
		      params = new HashMap();
		}
		params.put("view_act", "1st_op_day");
		// The day is stored as soon as the map is built, so it counts as reported even if writing
		// the record later fails.
		PreferenceStore.getInstance(context).put("dateDay",nowDay);
		return params;
	}
	
	public static Map<String, String> buildExitParams(Context context,Fragment tab){
		 if (context == null) return null;
		Map<String, String> params =  buildBaseParams(context,tab);
		if (null== params) {
		      params = new HashMap();
		}
		// Exit events are marked user_close; the page fields come from the fragment or the Context
		// passed in.
		params.put("view_act", "user_close");
		Logger.writeLogFile("数据采集，用户退出app----------------------user-------------------");
		return params;
	}
	public static Map<String, String> buildHomeBackgroundParams(Context context,Fragment tab) {
		 if (context == null) return null; 
		Map<String, String> params =  buildBaseParams(context,tab);
		if (null== params) {
		      params = new HashMap();
		}
		// Background events are marked switch_bg.
		params.put("view_act", "switch_bg");
		Logger.writeLogFile("数据采集，用户按Home键，程序在后台运行----------------------user-------------------");
		return params;
	}
	public static Map<String, String> buildHomeForegroundParams(Context context,Fragment tab) {
		 if (context == null) return null; 
		Map<String, String> params =  buildBaseParams(context,tab);
		if (null== params) {
		      params = new HashMap();
		}
		// Foreground events are marked switch_fr.
		params.put("view_act", "switch_fr");
		Logger.writeLogFile("数据采集，用户按Home键，切换回app----------------------user-------------------");
		return params;
	}
	/**
	 * 获取基本的数据大家都需要使用的数据
	 */
	private static Map<String, String> buildBaseParams(
			Context context,Fragment fragment) {
		if (context == null) return null;
		// A HashMap keeps no key order.
		Map<String, String> params = new HashMap();
		 // app_id 应用标识
		String appId= DeviceInfo.getImei(context);
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"); 
		Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
		String logTime = formatter.format(curDate);

		// The field may hold a city lookup result or, when that is null or empty, a local address.
		String ip =DeviceInfo.getCityByIp();
		if(ip == null || "".equals(ip)){
			ip=DeviceInfo.getLocalIpAddress();
		}
		String userId = LogConfig.userId;

		String netType = NetworkType.toName(DeviceInfo.getNetworkType(context));
		String carrier = PreferenceStore.getInstance(context).get("net_carrier");
		// The carrier is cached in PreferenceStore with a lifetime of 24 * 60 * 60 = 86400, one
		// day in seconds; DeviceInfo is asked again only when the cached value is missing or
		// empty.
		if (carrier == null || "".equals(carrier)) {
			carrier = DeviceInfo.getOperatorName(context);
			//校验一天更新一次
			int cacheTime = 24 * 60 * 60;
			PreferenceStore.getInstance(context).put("net_carrier", carrier, cacheTime);
		}

		String url = "";
		String ref ="";
		// With a fragment, url names the fragment's class and ref the class of
		// LogConfig.appFragment; without one, they come from the Context and LogConfig.appContext.
		// ref stays empty when the matching LogConfig field is null.
		if(fragment!=null){
			  url = fragment.getClass().getName();
			if(LogConfig.appFragment!= null){
				  ref = LogConfig.appFragment.getClass().getName();
			}
		}else{
			url = context.getClass().getName();
			if(LogConfig.appContext!= null){
				 ref = LogConfig.appContext.getClass().getName();
			}
		}

		// isPortrait true gives "Portrait", and anything else gives "Landscape".
		String isscreen = DeviceInfo.isPortrait(context)?"Portrait":"Landscape";
		// Nine keys are set in all; a null value from DeviceInfo or LogConfig is stored as null,
		// since HashMap accepts it.
		params.put("app_id",appId);
		params.put("log_time",logTime+"");
		params.put("ip",ip);
		params.put("user_id",userId);
		params.put("net_type",netType);
		params.put("net_carrier",carrier);
		params.put("url",url);
		params.put("ref_url",ref);
		params.put("landscape_mode",isscreen+"");
		return params;
	}

	

}
