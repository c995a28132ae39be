/*
 * Checks whether every grant result equals PERMISSION_GRANTED.
 */
package com.gardarel.mobilelib.permission.util;

import android.content.pm.PackageManager;

public class GrantChecker {
	/**
	 * An empty argument list returns true.
	 */
	public static boolean allGranted(int ... grantResults) {
		for (int result : grantResults) {
			if (result != PackageManager.PERMISSION_GRANTED) {
				return false;
			}
		}
		return true;
	}
}
