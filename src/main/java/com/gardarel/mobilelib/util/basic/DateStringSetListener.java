/*
 * Formats the date chosen in a DatePickerDialog as year-month-day, with month and day padded to
 * two digits, and passes it to the callback.
 */
package com.gardarel.mobilelib.util.basic;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

final class DateStringSetListener implements DatePickerDialog.OnDateSetListener
{

    // Member Data

    final DatePickerHelper.OnDateStringListener callback;


    // Construction

    DateStringSetListener
        (
        DatePickerHelper.OnDateStringListener callback
        )
    {
        this.callback = callback;
    }


    // DatePickerDialog.OnDateSetListener Interface

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth)
    {
        String dateString;

        // monthOfYear is zero-based: 2 becomes "03" and 10 becomes "11"; day 5 becomes "05".
        if ((monthOfYear + 1) >= 10)
        {
            dateString = year + "-" + (monthOfYear+1) + "-" + (dayOfMonth < 10 ? "0" : "") + dayOfMonth;
        }
        else
        {
            dateString = year + "-0" + (monthOfYear+1) + "-" + (dayOfMonth < 10 ? "0" : "") + dayOfMonth;
        }

        callback.onDateSelected(dateString);
    }
    
}
