/*
 * An AlertDialog that hosts a DatePicker inflated from a layout and reports the picked year,
 * zero-based month and day to an OnDatePickedListener when the positive button is pressed. The
 * shorter constructors chain to the seven-argument one. That constructor wires both buttons to
 * this dialog's onClick, initialises the picker with this dialog as its change listener, and can
 * hide the day column through reflection. The picker's date is written to the saved instance state
 * and read back under three keys, so it survives recreation.
 */
package com.gardarel.mobilelib.util.basic;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;

import com.gardarel.mobilelib.R;

import java.lang.reflect.Field;

// 弹出自定义日期控件 Dialog 类：
public class DateSelectDialog extends AlertDialog implements DialogInterface.OnClickListener,DatePicker.OnDateChangedListener{

		private static final String KEY_DAY = "start_day";
		private static final String KEY_MONTH = "start_month";
		private static final String KEY_YEAR = "start_year";

		private final DatePicker datePicker ;
		private final OnDatePickedListener listener;

		public DateSelectDialog(Context context,OnDatePickedListener listener, int year,int month, int day) {
			// Theme 0 lets the dialog fall back to its default theme.
			this(context, 0,listener, year, month, day);
		}

		public DateSelectDialog(Context context, int themeResId,OnDatePickedListener listener, int year, int month,int day) {
			// The day column is shown by default; pass false to the longer constructor to pick
			// only a year and month.
			this(context, themeResId, listener, year, month, day, true);
		}

		public DateSelectDialog(Context context, int themeResId,OnDatePickedListener listener,
				 int year, int monthOfYear, int dayOfMonth,boolean flag) {
			super(context, themeResId);
			this.listener = listener;
			Context mContext = getContext();
			
			// Both buttons share this listener, and onClick acts only on the positive one, so
			// cancel just closes the dialog.
			this.setButton(BUTTON_POSITIVE, "确 定", this);
			this.setButton(BUTTON_NEGATIVE, "取 消", this);
			this.setIcon(0);
			
			LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			
			View view = inflater.inflate(R.layout.date_picker_dialog, null);
			this.setView(view);
			datePicker = (DatePicker) view.findViewById(R.id.datePickerStart);
			// Passing this dialog to init routes every change to onDateChanged.
			datePicker.init(year, monthOfYear, dayOfMonth, this);
			if (!flag)
				hideDaySpinner(datePicker);
			
		}
		
		  private void hideDaySpinner(DatePicker datePicker) {
			// getDeclaredFields sees only fields declared on the picker's runtime class, not
			// inherited ones; if no field has that name, nothing is hidden.
			Field[] fields = datePicker.getClass().getDeclaredFields();

			for (Field field : fields) {
				if ("mDaySpinner".equals(field.getName())) {
					field.setAccessible(true);
					Object dayPicker = new Object();
					try {
						dayPicker = field.get(datePicker);
					} catch (IllegalAccessException e) {
						e.printStackTrace();
					} catch (IllegalArgumentException e) {
						e.printStackTrace();
					}
					((View) dayPicker).setVisibility(View.GONE);
				}
			}
		  }

		@Override
		public void onClick(DialogInterface dialog, int which) {
			if (which == BUTTON_POSITIVE)						
				confirm();
		}

		/**
		 * 日期改变的监听事件，改变时重新初始化日期选择器：
		 */
		@Override
		public void onDateChanged(DatePicker view, int year,int monthOfYear, int dayOfMonth) {
			// Re-initialising with the changed values keeps the picker's date and re-attaches this
			// dialog as its listener.
			if(view.getId() == R.id.datePickerStart){			                
				datePicker.init(year, monthOfYear, dayOfMonth, this);			
			}		
		}
		
		/**
		 * 获取日期选择器DatePicker对象：
		 */
		public DatePicker getDatePicker() {
			return datePicker;
		}

		/**
		 * 设置日期的显示：
		 */
		public void updateDate(int year, int monthOfYear, int dayOfMonth) {
			datePicker.updateDate(year, monthOfYear, dayOfMonth);
		}
		
		/**
		 * 将选中的日期回调给监听器：
		 */
		private void confirm() {
			// Without a listener, pressing the positive button does nothing beyond closing the
			// dialog.
			if (listener != null) {
				datePicker.clearFocus();
				listener.onDatePicked(datePicker, datePicker.getYear(),datePicker.getMonth(), datePicker.getDayOfMonth());
			}
		}

		/**
		 * 自定义日期选择器的各种监听方法：
		 */
		public interface OnDatePickedListener {
			void onDatePicked(DatePicker view, int year, int monthOfYear,int dayOfMonth);
		}

		@Override
		protected void onStop() {
			super.onStop();
		}

		@Override
		public Bundle onSaveInstanceState() {
			Bundle instanceState = super.onSaveInstanceState();
			// These keys must match the ones read back in onRestoreInstanceState.
			instanceState.putInt(KEY_YEAR,datePicker.getYear());
			instanceState.putInt(KEY_MONTH,datePicker.getMonth());
			instanceState.putInt(KEY_DAY,datePicker.getDayOfMonth());
			return instanceState;
		}

		@Override
		public void onRestoreInstanceState(Bundle savedInstanceState) {
			super.onRestoreInstanceState(savedInstanceState);
			// getInt yields 0 for a missing key.
			int year = savedInstanceState.getInt(KEY_YEAR);
			int month = savedInstanceState.getInt(KEY_MONTH);
			int day = savedInstanceState.getInt(KEY_DAY);
			datePicker.init(year, month, day, this);
		}
	
}
