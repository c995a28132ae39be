/*
 * Keeps the day wheel of SelectDateActivity valid for the chosen month. When any registered wheel
 * settles, it rebuilds the day wheel from the current year and month.
 */
package com.gardarel.mobilelib.imgupload.ui;

import com.gardarel.mobilelib.imgupload.view.WheelChangedListener;
import com.gardarel.mobilelib.imgupload.view.WheelView;

class SelectDateWheelListener implements WheelChangedListener {
    final SelectDateActivity activity;

    SelectDateWheelListener(SelectDateActivity act) {
        super();
        activity = act;
    }

    @Override
    public void onChangeStarted(WheelView wheel) {
    }

    @Override
    public void onChangeFinished(WheelView wheel) {

        // The index goes back to a year, so index 124 gives 2024. With a month index of 1, the day
        // wheel is rebuilt for (2024, 2) with 29 days.
        int n_year = activity.yearWheel.getCurrentItem() + 1900;
        // month starts from 1
        int n_month = activity.monthWheel.getCurrentItem() + 1;
        activity.updateDayWheel(n_year, n_month);
    }

}
