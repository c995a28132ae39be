/*
 * Shows date and date-time picker dialogs and reports the choice as a string through
 * DateSelectListener. showDatePicker delegates filtering to DatePickedListener. showTimePicker
 * seeds the static selectedTime and selectedDate with the current moment before attaching the
 * picker listeners and the confirm button's DialogConfirmListener. All of these classes sit in
 * this package and can reach those fields.
 */
package com.gardarel.gl.fcloud.support;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.gardarel.gl.fcloud.R;

import java.util.Calendar;

public class DateTimeDialogs {

    public interface DateSelectListener {
        void onSelected(String date);
    }

    /**
     * Static, so opening another date-time dialog overwrites the values of one still pending.
     */
    static String selectedTime;
    static String selectedDate;


    /**
     * 显示日期选择器
     *
     * @param context
     * @param listener
     */
    public static void showDatePicker(Activity context, DateSelectListener listener) {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // Opens at today's date.
        new DatePickerDialog(context, new DatePickedListener(context, listener), year, month, day).show();
    }

    /**
     * 显示日期时间选择器
     *
     * @param context
     * @param listener
     */
    public static void showTimePicker(Activity context, DateSelectListener listener) {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        View view = context.getLayoutInflater().inflate(R.layout.date_selector, null);
        TimePicker tpPicker = (TimePicker) view.findViewById(R.id.timePicker);
        tpPicker.setIs24HourView(true);
        tpPicker.setCurrentHour(hour);
        tpPicker.setCurrentMinute(minute);
        // Zero-pads in 24-hour form, e.g. hour 9 and minute 5 give "09:05".
        selectedTime = (hour > 9 ? hour : "0" + hour) + ":" + (minute > 9 ? minute : "0" + minute);
        tpPicker.setOnTimeChangedListener(new TimeChangeListener());

        // Not padded and ends with a space; Calendar months are zero-based, so index 0 becomes 1.
        selectedDate = year + "-" + (month + 1) + "-" + day + " ";
        DatePicker dpPicker = (DatePicker) view.findViewById(R.id.datePicker);
        dpPicker.init(year, month, day, new DateChangeListener());

        // Cancel passes null, so it only closes the dialog and the listener is not called.
        new AlertDialog.Builder(context).setTitle("请选择时间").setView(view)
            .setPositiveButton("确定", new DialogConfirmListener(listener))
            .setNegativeButton("取消", null).show();
    }
}
