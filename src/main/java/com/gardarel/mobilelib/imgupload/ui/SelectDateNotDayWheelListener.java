/*
 * Wheel callbacks for the year and month picker. When a wheel settles, it reads the current year
 * (index plus 1950) and the month index into local variables. No wheel is rebuilt, since this
 * picker has no day wheel.
 */
package com.gardarel.mobilelib.imgupload.ui;

import com.gardarel.mobilelib.imgupload.view.WheelChangedListener;
import com.gardarel.mobilelib.imgupload.view.WheelView;

class SelectDateNotDayWheelListener implements WheelChangedListener {
    final SelectDateNotDayActivity activity;

    SelectDateNotDayWheelListener(SelectDateNotDayActivity act) {
        super();
        activity = act;
    }

    @Override
    public void onChangeStarted(WheelView wheel) {
    }

    @Override
    public void onChangeFinished(WheelView wheel) {

        int n_year = activity.yearWheel.getCurrentItem() + 1950;
        int n_month = activity.monthWheel.getCurrentItem();
    }
}
