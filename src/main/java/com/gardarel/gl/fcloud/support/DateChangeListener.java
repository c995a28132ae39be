/*
 * Saves the date picked in a DatePicker into a shared static string.
 */
package com.gardarel.gl.fcloud.support;

import android.widget.DatePicker;

/**
 * 日期选择事件
 */
final class DateChangeListener implements DatePicker.OnDateChangedListener {

	@Override
	public void onDateChanged(DatePicker view,int year, int monthOfYear, int dayOfMonth) {
		// monthOfYear is zero-based, hence +1; nothing is zero-padded, and the trailing space
		// separates the date from the time.
		DateTimeDialogs.selectedDate = year+"-"+(monthOfYear+1)+"-"+dayOfMonth+" ";
	}

}
