/*
 * Saves the picked time as a zero-padded "hh:mm" string that follows the date on confirm.
 */
package com.gardarel.gl.fcloud.support;

import android.widget.TimePicker;

/**
 * 时间选择事件
 */
final class TimeChangeListener implements TimePicker.OnTimeChangedListener {

	@Override
	public void onTimeChanged(TimePicker view, int hour, int minute) {
		// Values below 10 get a leading zero: 9 and 5 give "09:05".
		DateTimeDialogs.selectedTime = (hour > 9 ? hour:("0"+hour)) +":"+ (minute > 9 ? minute:("0"+minute));
	}

}
