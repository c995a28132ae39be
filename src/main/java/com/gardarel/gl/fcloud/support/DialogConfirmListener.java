/*
 * Confirm-button handler that passes the caller one string made from the saved date and time, for
 * example "y-m-d " followed by "hh:mm".
 */
package com.gardarel.gl.fcloud.support;

import android.content.DialogInterface;

/**
 * 对话框点击确定按钮响应事件
 */
final class DialogConfirmListener implements DialogInterface.OnClickListener {
	final DateTimeDialogs.DateSelectListener callback;
	
	/**
	 * 构造
	 * @param callback		日期选择完毕后的回调函数, 不能为空
	 */
	DialogConfirmListener(DateTimeDialogs.DateSelectListener callback) {
		this.callback = callback;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		callback.onSelected(DateTimeDialogs.selectedDate+DateTimeDialogs.selectedTime);
	}

}
