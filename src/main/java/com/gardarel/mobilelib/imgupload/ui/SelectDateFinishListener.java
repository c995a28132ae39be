/*
 * Closes the date-time picker on tap, without setting a result.
 */
package com.gardarel.mobilelib.imgupload.ui;

import android.view.View;

class SelectDateFinishListener implements View.OnClickListener {
    final SelectDateActivity activity;

    SelectDateFinishListener(SelectDateActivity act) {
        super();
        activity = act;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
