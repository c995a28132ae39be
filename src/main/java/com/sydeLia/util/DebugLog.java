/*
 * Every logging call is a no-op that ignores its arguments and returns 0; DEBUG is constant false.
 */
package com.sydeLia.util;

public class DebugLog {
	public static final boolean DEBUG = false;

	public static int log(String tag, String content) {
		return 0;
	}

	public static int logError(String tag, String content) {
		return 0;
	}

	public static int logWarning(String tag, String content) {
		return 0;
	}
}
