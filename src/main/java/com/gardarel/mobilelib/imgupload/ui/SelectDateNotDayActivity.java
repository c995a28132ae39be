/*
 * Shows a year and month picker in a popup window. initViews builds both wheels, moves them to the
 * current year and month, and wires the listeners. Tapping the content area closes the picker with
 * no result, and the confirm button hands the choice to SelectDateNotDayConfirmListener, which
 * returns it as millis.
 */
package com.gardarel.mobilelib.imgupload.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardarel.mobilelib.R;
import com.gardarel.mobilelib.imgupload.view.NumericWheelAdapter;
import com.gardarel.mobilelib.imgupload.view.WheelChangedListener;
import com.gardarel.mobilelib.imgupload.view.WheelView;
import com.gardarel.mobilelib.util.basic.DateUtils;

import java.util.Calendar;

/**
 * Year and month picker built from
 * wheel_date_picker_notday.xml
 */
public class SelectDateNotDayActivity extends Activity {

    private LayoutInflater inflater = null;
    private TextView finishButton;
    private LinearLayout contentLayout;
    private int defaultYear = 1996;
    private int defaultMonth = 0;

    /**
     * Called when activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置对话框标题不显示
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.wheel_date_picker_notday);
        initViews();
    }

    boolean yearSelected = false;
    boolean monthSelected = false;

    // Wheel scrolled listener
    WheelChangedListener wheelListener = new SelectDateNotDayWheelListener(this);

    // Wheel views
    WheelView yearWheel;
    WheelView monthWheel;

    // Customizing wheel view
    private void initViews() {
        String dateTime = DateUtils.formatMillisWithPattern(System.currentTimeMillis(), "yyyy-MM");
        Calendar calendar = Calendar.getInstance();
        // These come from the current time. month is 0-based, which is the month wheel's index.
        int year = calendar.get(calendar.YEAR);
        int month = calendar.get(calendar.MONTH);

        contentLayout = (LinearLayout) findViewById(R.id.lil_content);

        // Tapping the content layout closes the picker without a result, and the finish button
        // confirms.
        contentLayout.setOnClickListener(new SelectDateNotDayFinishListener(this));
        finishButton = (TextView) findViewById(R.id.txtfinish);
        finishButton.setOnClickListener(new SelectDateNotDayConfirmListener(this));

        // Date wheels
        yearWheel = (WheelView) findViewById(R.id.year);
        // Years run 1950..max(2020, current year), and index = year - 1950.
        NumericWheelAdapter yearAdapter = new NumericWheelAdapter(this, 1950, Math.max(2020, year));
        yearAdapter.setLabel("年");
        yearWheel.setViewAdapter(yearAdapter);
        // The year wheel wraps, so scrolling past the last year returns to 1950. The month wheel
        // wraps the same way.
        yearWheel.setCyclic(true);
        yearWheel.addChangedListener(wheelListener);

        monthWheel = (WheelView) findViewById(R.id.month);
        // Months are shown zero-padded, 01 to 12, at indices 0 to 11.
        NumericWheelAdapter monthAdapter = new NumericWheelAdapter(this, 1, 12, "%02d");
        monthAdapter.setLabel("月");
        monthWheel.setViewAdapter(monthAdapter);
        monthWheel.setCyclic(true);
        monthWheel.addChangedListener(wheelListener);
        yearWheel.setVisibleItems(7);
        monthWheel.setVisibleItems(7);
        // The wheel starts at the current year, so 2024 gives index 74. The 0-based Calendar month
        // is already the month index.
        yearWheel.setCurrentItem(year - 1950);
        monthWheel.setCurrentItem(month);
    }

}
