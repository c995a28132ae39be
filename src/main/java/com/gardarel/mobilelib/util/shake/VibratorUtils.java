/*
 * Vibrates the device through the system Vibrator, either once for a fixed time or following an
 * on/off pattern.
 */
package com.gardarel.mobilelib.util.shake;

import android.app.Activity;
import android.app.Service;
import android.os.Vibrator;

/**
 * 手机振动工具类.
 */
public class VibratorUtils {

	/**
	 * 手机产生振动.
	 * 
	 * @param milliseconds
	 *            单位毫秒
	 */
	public static void vibrate3(Activity act, long milliseconds) {
		Vibrator vib = (Vibrator) act.getSystemService(Service.VIBRATOR_SERVICE);
		vib.vibrate(milliseconds);
	}

	/**
	 * 手机产生振动.
	 * 
	 * @param pattern
	 *            {第一次：开始时间;震动的时间;再次开始时间;震动的时间;}
	 * @param isRepeat
	 *            是否反复
	 */
	public static void vibrate2(Activity act, long[] pattern, boolean isRepeat) {
		Vibrator vib = (Vibrator) act.getSystemService(Service.VIBRATOR_SERVICE);
		// Repeat index 1 loops the pattern from its second entry, skipping the first delay; -1
		// plays it once.
		vib.vibrate(pattern, isRepeat ? 1 : -1);
	}

}
