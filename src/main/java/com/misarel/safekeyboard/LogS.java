package com.misarel.safekeyboard;

import android.util.Log;

/**
 * Debug log of the keyboard.
 */
public class LogS {
	public static void d(String tag, String msg) {
		Log.d(tag, msg);
	}
}
