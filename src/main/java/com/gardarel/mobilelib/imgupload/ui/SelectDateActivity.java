/*
 * Shows a popup-style picker of year, month, day, hour and minute wheels. The picker's start value
 * and which wheels appear are read from the intent extras. onCreate builds the wheels, reads the
 * extras and then moves each wheel to its start value. Two listeners handle the rest:
 * SelectDateWheelListener rebuilds the day wheel when another wheel settles, and
 * SelectDateConfirmListener reads the wheels into the result fields and returns the chosen time.
 * Tapping the content area closes the picker with no result.
 */
package com.gardarel.mobilelib.imgupload.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardarel.mobilelib.R;
import com.gardarel.mobilelib.imgupload.view.NumericWheelAdapter;
import com.gardarel.mobilelib.imgupload.view.WheelChangedListener;
import com.gardarel.mobilelib.imgupload.view.WheelView;
import com.gardarel.mobilelib.util.basic.DateUtils;
import com.gardarel.mobilelib.util.basic.EmptyCheck;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Date and time picker built from
 * wheel_date_picker.xml
 */
public class SelectDateActivity extends Activity {

    private LayoutInflater inflater = null;
    private TextView finishButton;
    private LinearLayout contentLayout;
    private int defaultYear = 1996;
    private int defaultHour = 0;
    private int defaultDay = 1;
    /**
     * These are the start values for the wheels, set in onCreate. month is 0-based as Calendar
     * gives it, while day, hour and minute hold their shown values.
     */
    int year;
    int month;
    int day;
    int hour;
    int minute;

    /**
     * Called when activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置对话框标题不显示
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.wheel_date_picker);
        // initViews runs before the extras are read. The day wheel it builds therefore uses year
        // and month still at their default of 0, which gives getDaysInMonth(0, 1) = 31 days.
        initViews();
        Bundle bundle = getIntent().getExtras();
        // Without extras this block is skipped, so the wheel visibility stays as the layout sets
        // it and the start values stay 0.
        if (bundle != null) {
            // Each type string is only tested for emptiness. Any non-empty value makes its wheel
            // visible and makes the confirm listener read that wheel.
            yearType = bundle.getString("year_type");
            monthType = bundle.getString("month_type");
            dayType = bundle.getString("day_type");
            hourType = bundle.getString("hour_type");
            minuteType = bundle.getString("minute_type");
            curTime = (long) bundle.getLong("cur_time");
            // The millis are formatted and then parsed back into a Calendar. When cur_time is 0 or
            // missing, or formatting gives null, the else branch uses the current time instead.
            String dateTime = DateUtils.formatMillisWithPattern(curTime, "yyyy-MM-dd HH:mm:ss");
            if (dateTime != null && curTime > 0) {
                Calendar calendar = Calendar.getInstance();
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                try {
                    calendar.setTime(sdf.parse(dateTime));

                } catch (ParseException e) {
                    // If parsing fails, setTime is never called, so the calendar keeps the current
                    // time from Calendar.getInstance.
                    e.printStackTrace();
                }
                year = calendar.get(calendar.YEAR);
                // Calendar.MONTH is 0-based, so January is 0. This matches the month wheel's
                // index.
                month = calendar.get(calendar.MONTH);
                day = calendar.get(calendar.DAY_OF_MONTH);
                hour = calendar.get(calendar.HOUR_OF_DAY);
                minute = calendar.get(calendar.MINUTE);
            } else {
                Calendar calendar = Calendar.getInstance();
                year = calendar.get(calendar.YEAR);
                month = calendar.get(calendar.MONTH);
                day = calendar.get(calendar.DAY_OF_MONTH);
                hour = calendar.get(calendar.HOUR_OF_DAY);
                minute = calendar.get(calendar.MINUTE);
            }
            if (EmptyCheck.isNotEmpty(yearType)) {
                yearWheel.setVisibility(View.VISIBLE);
            }
            if (EmptyCheck.isNotEmpty(monthType)) {
                monthWheel.setVisibility(View.VISIBLE);
            }
            if (EmptyCheck.isNotEmpty(dayType)) {
                dayWheel.setVisibility(View.VISIBLE);
            }
            if (EmptyCheck.isNotEmpty(hourType)) {
                hourWheel.setVisibility(View.VISIBLE);
            }
            if (EmptyCheck.isNotEmpty(minuteType)) {
                minuteWheel.setVisibility(View.VISIBLE);
            }
        }
        // A touch outside the window also closes the picker without a result.
        setFinishOnTouchOutside(true);
        setCurrentItems();
    }

    /**
     * Converts the stored values into wheel indices. The year wheel starts at 1900, so 2024
     * becomes index 124. The month is already an index, and day 15 becomes index 14. Hour and
     * minute wheels start at 0, so their value is their index.
     */
    public void setCurrentItems() {
        yearWheel.setCurrentItem(year - 1900);
        monthWheel.setCurrentItem(month);
        dayWheel.setCurrentItem(day - 1);
        minuteWheel.setCurrentItem(minute);
        hourWheel.setCurrentItem(hour);

    }

    boolean yearSelected = false;
    boolean monthSelected = false;

    /**
     * Empty by default. A wheel is read on confirm only when its type is set.
     */
    String yearType = "";
    String hourType = "";
    String monthType = "";
    String dayType = "";
    String minuteType = "";
    long curTime = 0l;
    /**
     * These fallbacks are used for wheels that were not requested. If only the date is requested,
     * the time part stays 0:0.
     */
    int resultYear = 0;
    int resultMonth = 1;
    int resultDay = 1;
    int resultHour = 0;
    int resultMinute = 0;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    // Wheel scrolled listener
    WheelChangedListener wheelListener = new SelectDateWheelListener(this);
    // Wheel view
    WheelView yearWheel;
    WheelView monthWheel;
    WheelView dayWheel;

    WheelView hourWheel;
    WheelView minuteWheel;

    // Customizing wheel view
    private void initViews() {
        contentLayout = (LinearLayout) findViewById(R.id.lil_content);
        // Tapping the content layout closes the picker without a result, while the finish button
        // confirms.
        contentLayout.setOnClickListener(new SelectDateFinishListener(this));

        finishButton = (TextView) findViewById(R.id.txtfinish);
        finishButton.setOnClickListener(new SelectDateConfirmListener(this));

        // Date wheels
        yearWheel = (WheelView) findViewById(R.id.year);
        // There are 201 years, 1900 to 2100, and the index is the year minus 1900. The confirm and
        // wheel listeners add 1900 back.
        NumericWheelAdapter yearAdapter = new NumericWheelAdapter(this, 1900,
                2100);
        yearAdapter.setLabel("年");
        yearWheel.setViewAdapter(yearAdapter);
        // Cyclic wheels wrap, so scrolling past 2100 lands on 1900. The other wheels wrap the same
        // way.
        yearWheel.setCyclic(true);
        yearWheel.addChangedListener(wheelListener);

        monthWheel = (WheelView) findViewById(R.id.month);
        // Months are shown zero-padded, 01 to 12. Index 0 is January, which lines up with
        // Calendar.MONTH.
        NumericWheelAdapter monthAdapter = new NumericWheelAdapter(this, 1, 12,
                "%02d");
        monthAdapter.setLabel("月");
        monthWheel.setViewAdapter(monthAdapter);
        monthWheel.setCyclic(true);
        monthWheel.addChangedListener(wheelListener);

        dayWheel = (WheelView) findViewById(R.id.day);
        // updateDayWheel takes a 1-based month, hence month + 1. The day wheel gets no changed
        // listener, since its value affects no other wheel.
        updateDayWheel(year, month + 1);
        dayWheel.setCyclic(true);

        // Hour Wheel
        hourWheel = (WheelView) findViewById(R.id.hours);
        // Hours 00 to 23 are at indices 0 to 23, so the index is the hour.
        NumericWheelAdapter hourAdapter = new NumericWheelAdapter(this, 0,
                23, "%02d");
        hourAdapter.setLabel("时");
        hourWheel.setViewAdapter(hourAdapter);
        hourWheel.setCyclic(true);
        hourWheel.addChangedListener(wheelListener);

        // Minute
        minuteWheel = (WheelView) findViewById(R.id.minutes);
        NumericWheelAdapter minuteAdapter = new NumericWheelAdapter(this, 0,
                59, "%02d");
        minuteAdapter.setLabel("分");
        minuteWheel.setViewAdapter(minuteAdapter);
        minuteWheel.setCyclic(true);
        minuteWheel.addChangedListener(wheelListener);

        // Each wheel shows 7 rows at once.
        yearWheel.setVisibleItems(7);
        monthWheel.setVisibleItems(7);
        dayWheel.setVisibleItems(7);
        minuteWheel.setVisibleItems(7);
        hourWheel.setVisibleItems(7);
    }

    /**
     * Returns the number of days in a month
     *
     * @param year  the year
     * @param month the month
     * @return days in the given month
     */
    private int getDaysInMonth(int year, int month) {
        // A year divisible by 4 counts as leap unless it is a century not divisible by 400, e.g. 2024 gives February 29 days.
        final boolean isLeapYear;
        switch (year % 4) {
            case 0:
                isLeapYear = year % 100 != 0 || year % 400 == 0;
                break;
            default:
                isLeapYear = false;
        }
        // The month here is 1-based, so 1 is January, and callers pass the Calendar month plus 1.
        switch (month) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                return 31;
            case 2:
                return isLeapYear ? 29 : 28;
            // The default covers April, June, September and November, and also any value outside 1
            // to 12.
            default:
                return 30;
        }
    }

    /**
     * Updates day wheel. Sets max days according to selected month and year
     */
    final void updateDayWheel(int year, int month) {
        // A fresh adapter replaces the day wheel's old one on each call. For example, (2023, 2)
        // gives days 01 to 28, and (2024, 2) gives 01 to 29.
        NumericWheelAdapter dayAdapter = new NumericWheelAdapter(this, 1,
                getDaysInMonth(year, month), "%02d");
        dayAdapter.setLabel("日");
        dayWheel.setViewAdapter(dayAdapter);
    }
}
