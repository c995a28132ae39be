/*
 * Closes the year and month picker on tap, without setting a result.
 */
package com.gardarel.mobilelib.imgupload.ui;

import android.view.View;

class SelectDateNotDayFinishListener implements View.OnClickListener {
    final SelectDateNotDayActivity activity;

    SelectDateNotDayFinishListener(SelectDateNotDayActivity act) {
        super();
        activity = act;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
