/*
 * Opens a platform date picker seeded with today's date and hands the chosen date to an
 * OnDateStringListener as a string. The three validating entry points differ only in the mode they
 * pass to showDatePickerForMode. That method wraps the callback in a ValidatingDateSetListener,
 * which may reject the date with a toast. showDatePickerUnvalidated instead uses
 * DateStringSetListener, which always forwards a zero-padded date. Each call builds and shows a
 * new dialog.
 */
package com.gardarel.mobilelib.util.basic;

import android.app.Activity;
import android.app.DatePickerDialog;

import java.util.Calendar;

public class DatePickerHelper
{

    // Constants

    private static final int MODE_ANY = 0;
    /**
     * These values must match the numbers ValidatingDateSetListener tests: 1 rejects past dates, 2
     * rejects future ones, and any other value accepts every date.
     */
    private static final int MODE_NO_FUTURE = 2;
    private static final int MODE_NO_PAST = 1;


    // Date Picker Dialogs

    public static void showDatePickerNoFuture(Activity activity, OnDateStringListener callback)
    {
        showDatePickerForMode(activity, callback, MODE_NO_FUTURE);
    }

    public static void showDatePickerNoPast(Activity activity, OnDateStringListener callback)
    {
        showDatePickerForMode(activity, callback, MODE_NO_PAST);
    }

    public static void showDatePicker(Activity activity, OnDateStringListener callback)
    {
        showDatePickerForMode(activity, callback, MODE_ANY);
    }

    private static void showDatePickerForMode
        (
        Activity activity,
        OnDateStringListener callback,
        int mode
        )
    {
        // Calendar months are zero-based, as DatePickerDialog expects, so the three values pass
        // through unchanged.
        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH);
        int day = cal.get(Calendar.DAY_OF_MONTH);

        new DatePickerDialog
            (
            activity, 
		    new ValidatingDateSetListener(mode, activity, callback), 
		    year, 
		    month, 
		    day
		    )
		.show();
	}

    public static void showDatePickerUnvalidated
        (
        Activity activity,
        OnDateStringListener callback
        )
    {
        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH);
        int day = cal.get(Calendar.DAY_OF_MONTH);

        new DatePickerDialog
            (
            activity, 
		    new DateStringSetListener(callback), 
		    year, 
		    month, 
		    day
		    )
		.show();
    }


    // Listener interface

    public interface OnDateStringListener
    {

        public void onDateSelected(String dateString);
        
    }

}
