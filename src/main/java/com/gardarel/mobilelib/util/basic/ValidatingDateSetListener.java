/*
 * Checks the date chosen in a DatePickerDialog against today according to a mode. If the date
 * passes, it goes to the callback as an unpadded year-month-day string; if it is rejected, the
 * activity shows a short toast and the callback is not called.
 */
package com.gardarel.mobilelib.util.basic;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.gardarel.mobilelib.R;
import com.gardarel.mobilelib.util.ui.ToastUtils;

import java.util.Date;

final class ValidatingDateSetListener implements DatePickerDialog.OnDateSetListener
{

    // Member Data

    final int mode;
    final Activity activity;
    final DatePickerHelper.OnDateStringListener callback;


    // Construction

    ValidatingDateSetListener
        (
        int mode,
        Activity activity,
        DatePickerHelper.OnDateStringListener callback
        )
    {
        this.mode = mode;
        this.activity = activity;
        this.callback = callback;
    }


    // DatePickerDialog.OnDateSetListener Interface

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth)
    {
        // Month and day are not zero-padded: monthOfYear 2 and day 5 give "-3-5" after the year,
        // and this same string is both parsed and passed on.
        String dateString = year + "-" + (monthOfYear+1) + "-" + dayOfMonth;

		Date today = (new Date());
		Date date = new Date(DateUtils.parseToMillis(dateString, "yyyy-MM-dd"));

		// mode 1: no past dates
		if (mode == 1)
		{
			// Mode 1 rejects when compareDates(today, date) returns 1, and mode 2 when it returns
			// -1. Any other mode, such as 0, accepts every date.
			if (DateUtils.compareDates(today, date) == 1)
			{
				ToastUtils.showShortToast(activity, activity.getString(R.string.date_today_after));
				return;
			}
		}
		// mode 2: no future dates
		else if (mode == 2)
		{
			if (DateUtils.compareDates(today, date) == -1)
			{
				ToastUtils.showShortToast(activity, activity.getString(R.string.date_today_before));
				return;
			}
		}

        // Reached only by a date that was not rejected above.
        callback.onDateSelected(dateString);
    }
    
}
