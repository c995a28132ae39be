/*
 * Tests the date pickers. SelectDateActivity starts its wheels at the day given in cur_time, and
 * SelectDateNotDayActivity offers year and month only; each returns the picked date in a "time"
 * extra, in milliseconds, with result code 111 when txtfinish is tapped. Wheels are moved by
 * synthetic drags measured in whole rows of 40dp each, so the expected date is the start date plus
 * the number of rows dragged.
 */
package com.gardarel.mobilelib.imgupload.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.gardarel.mobilelib.R;
import com.gardarel.mobilelib.imgupload.view.WheelView;
import com.gardarel.mobilelib.util.basic.DateUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SelectDateActivityTest {

    /**
     * Sends down, move and up with one timestamp: the finger goes down at y=300 and lifts dy
     * pixels away. A negative dy drags upwards, which the tests expect to move to later items.
     */
    private static void drag(WheelView wheel, float dy) {
        long now = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 300, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 10, 300 + dy, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 300 + dy, 0));
    }

    @Test
    public void theDateWheelsStartAtTheGivenDayAndReturnThePickedOne() {
        Intent start = new Intent().putExtra("year_type", "year_type").putExtra("month_type", "month_type")
                .putExtra("day_type", "day_type")
                .putExtra("cur_time", DateUtils.parseToMillis("2024-03-05", "yyyy-MM-dd"));
        SelectDateActivity picker = Robolectric.buildActivity(SelectDateActivity.class, start).setup().get();
        WheelView day = picker.findViewById(R.id.day);
        // Converts 40dp to pixels with the screen density; a drag of whole rows lands on a row.
        float rowHeight = 40 * picker.getResources().getDisplayMetrics().density;

        // Dragging 4 rows up moves the day from 5 to 9, so the result is 2024-03-09.
        drag(day, -4 * rowHeight);
        picker.findViewById(R.id.txtfinish).performClick();

        assertEquals(111, shadowOf(picker).getResultCode());
        assertEquals(DateUtils.parseToMillis("2024-03-09", "yyyy-MM-dd"),
                shadowOf(picker).getResultIntent().getLongExtra("time", 0));
    }

    @Test
    public void theYearMonthWheelsReturnThePickedMonth() {
        SelectDateNotDayActivity picker = Robolectric.buildActivity(SelectDateNotDayActivity.class).setup().get();
        // Index 2015 - 1950 = 65 selects 2015, as the wheel's years count from 1950.
        picker.yearWheel.setCurrentItem(2015 - 1950);
        picker.monthWheel.setCurrentItem(0);
        float rowHeight = 40 * picker.getResources().getDisplayMetrics().density;

        // From January at index 0, two rows up gives March, so the result is 2015-03.
        drag(picker.monthWheel, -2 * rowHeight);
        picker.findViewById(R.id.txtfinish).performClick();

        assertEquals(111, shadowOf(picker).getResultCode());
        assertEquals(DateUtils.parseToMillis("2015-03", "yyyy-MM"),
                shadowOf(picker).getResultIntent().getLongExtra("time", 0));
    }

    @Test
    public void theYearMonthWheelsStartAtTheCurrentMonth() {
        // Without intent extras the wheels start at the current month, and finishing right away
        // returns the start of that month.
        SelectDateNotDayActivity picker = Robolectric.buildActivity(SelectDateNotDayActivity.class).setup().get();
        picker.findViewById(R.id.txtfinish).performClick();

        String thisMonth = DateUtils.formatMillisWithPattern(System.currentTimeMillis(), "yyyy-MM");
        assertEquals(DateUtils.parseToMillis(thisMonth, "yyyy-MM"),
                shadowOf(picker).getResultIntent().getLongExtra("time", 0));
    }
}
