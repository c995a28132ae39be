/*
 * Key names for SharedPreferences entries; changing a value loses access to data already stored
 * under the old key.
 */
package com.gardarel.gl.fcloud.support;

/**
 * SharedPreferences缓存数据Key值
 */
public interface PreferenceKeys2 {
	/** 当前登录用户 */
	public static final String USER_KEY = "FCloud-User";
	/** 当前安装插件 */
	public static final String PLUGIN_KEY = "user_plugin";
	
	public static final String LOGIN_SKIP_KEY = "login_apply_skip";
	public static final String GUIDE_KEY = "guide";
}
