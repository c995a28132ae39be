/*
 * Looks up facts about an installed package through PackageManager: its label, its version code,
 * and an MD5 over its signatures as uppercase hex. An unknown package prints a trace and falls
 * back to "", null or 0 respectively.
 */
package com.sydeLia.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;

public class AppInfoUtils {

	public static String getAppName(Context context, String pkgName) {
		String appName = "";
		// A null or whitespace-only name returns "" without any lookup.
		if (pkgName == null || "".equals(pkgName.trim())) {
			return appName;
		}

		PackageManager pm = context.getPackageManager();
		try {
			ApplicationInfo info = pm.getApplicationInfo(pkgName, 0);
			CharSequence cs = pm.getApplicationLabel(info);
			appName = cs.toString();
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		return appName;
	}

	/**
	 * 根据pkg name，获取应用程序的签名MD5值
	 */
	public static String getSignatureMd5(Context context, String pkgName) {
		PackageManager pm = context.getPackageManager();
		String md5Str = null;

		try {
			PackageInfo localPackageInfo = pm.getPackageInfo(pkgName,
					PackageManager.GET_SIGNATURES);

			StringBuilder builder = new StringBuilder();
			// All signatures are joined in array order before hashing, so a package with several
			// signers yields one digest over the joined text.
			for (Signature signature : localPackageInfo.signatures) {
				builder.append(signature.toCharsString());
			}

			md5Str = md5Hex(builder.toString());
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		return md5Str;
	}

	/**
	 * 获取字符串的md5加密码
	 */
	private static String md5Hex(String md5) {
		char[] hexDigits = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
				'A', 'B', 'C', 'D', 'E', 'F' };
		try {
			byte[] bytes = md5.getBytes();
			MessageDigest algorithm = MessageDigest.getInstance("MD5");
			algorithm.update(bytes);
			byte[] array = algorithm.digest();
			StringBuffer hexValue = new StringBuffer();
			for (int i = 0; i < array.length; i++) {
				// Only the low 8 bits are used by the two nibble lookups, so each digest byte
				// becomes two digits: byte -1 masks to 0xffff and yields "FF". A 16-byte digest
				// gives 32 characters.
				int val = ((int) array[i]) & 0xffff;
				hexValue.append(hexDigits[val >>> 4 & 0x000f]);
				hexValue.append(hexDigits[val & 0x000f]);
			}
			return hexValue.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 获取应用版本号
	 */
	public static int getVersionCode(Context context, String pkgName) {
		PackageManager pm = context.getPackageManager();
		int versionCode = 0;
		try {
			PackageInfo info = pm.getPackageInfo(pkgName, 0x4000);
			// An unknown package leaves the 0 default.
			versionCode = info.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionCode;
	}

}
