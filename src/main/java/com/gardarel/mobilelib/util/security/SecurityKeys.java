package com.gardarel.mobilelib.util.security;

import android.content.Context;

import com.gardarel.mobilelib.R;

/**
 * 获取密钥字符串.
 */
public class SecurityKeys {

	/**
	 * getKeyOne.
	 * 
	 * @param context
	 *            Context
	 * @return string
	 */
	public static String getKeyOne(Context context) {
		// Each key is a string resource, so it is read through the given Context. It changes only
		// when the module's resources change.
		return context.getString(R.string.keys_one);
	}

	/**
	 * getKeyTwo.
	 * 
	 * @param context
	 *            Context
	 * @return string
	 */
	public static String getKeyTwo(Context context) {
		return context.getString(R.string.keys_two);
	}

	/**
	 * getDesKey.
	 * 
	 * @param context
	 *            Context
	 * @return string
	 */
	public static String getDesKey(Context context) {
		return context.getString(R.string.keys_des_key);
	}

	/**
	 * getDesIv.
	 * 
	 * @param context
	 *            Context
	 * @return string
	 */
	public static String getDesIv(Context context) {
		return context.getString(R.string.keys_des_iv);
	}

}
