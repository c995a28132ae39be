/*
 * Receives the date chosen in DatePickerDialog and formats it as year-month-day. It passes the
 * date to the DateSelectListener unless the comparison with the current date rejects it, in which
 * case a toast is shown instead.
 */
package com.gardarel.gl.fcloud.support;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.gardarel.gl.fcloud.R;
import com.gardarel.mobilelib.util.basic.DateUtils;
import com.gardarel.mobilelib.util.ui.ToastUtils;

import java.util.Date;

final class DatePickedListener implements DatePickerDialog.OnDateSetListener {

    final Activity context;
    final DateTimeDialogs.DateSelectListener listener;

    DatePickedListener(Activity context, DateTimeDialogs.DateSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        // DatePicker months are zero-based, hence the +1. Month and day are not zero-padded, so
        // month index 0 and day 5 end the string in "-1-5".
        String pickedDate = year + "-" + (month + 1) + "-" + day;
        // A compareDates result of -1 rejects the pick, and the listener is not called.
        if(DateUtils.compareDates(new Date(), new Date(DateUtils.parseToMillis(pickedDate, "yyyy-MM-dd"))) == -1) {
            ToastUtils.showShortToast(context, context.getString(R.string.date_today_before));
            return;
        }
        listener.onSelected(pickedDate);
    }
}
