/*
 * Key-value store over one private SharedPreferences file, where a key may carry an expiry time in
 * milliseconds stored under key + "_expiry". get hides a value past its expiry without deleting
 * it. A put without a lifetime removes any old expiry so the value lasts. getInstance builds a new
 * wrapper on every call, but all of them share the same file.
 */
package com.gardarel.manager.log.analytics;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 日志服务的本地键值存储(SharedPreferences)，可设置有效期
 */
public class PreferenceStore {
	private static final String NAME = "BerLogManager";
	private static final String EXPIRY_SUFFIX = "_expiry";

	private final SharedPreferences preferences;

	private PreferenceStore(Context context) {
		preferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	public static PreferenceStore getInstance(Context context) {
		return new PreferenceStore(context);
	}

	/**
	 * @return 保存的值；没有或已过期时返回""
	 */
	public String get(String key) {
		long expiry = preferences.getLong(key + EXPIRY_SUFFIX, 0);
		// An expiry of 0 means none; e.g. a 60-second put at time T stores T + 60000 and get
		// returns "" once the clock passes it.
		if (expiry != 0 && System.currentTimeMillis() > expiry) {
			return "";
		}
		return preferences.getString(key, "");
	}

	public void put(String key, String value) {
		preferences.edit().putString(key, value).remove(key + EXPIRY_SUFFIX).commit();
	}

	/**
	 * @param ttlSeconds 有效期，单位：秒
	 */
	public void put(String key, String value, int ttlSeconds) {
		preferences.edit().putString(key, value)
				.putLong(key + EXPIRY_SUFFIX, System.currentTimeMillis() + ttlSeconds * 1000L).commit();
	}
}
