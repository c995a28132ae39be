/*
 * Close button handler for WebCommonActivity: a click finishes the screen through the activity's
 * activity field.
 */
package com.gardarel.basiclib.activity;

import android.view.View;

class WebCommonCloseListener implements View.OnClickListener {
    final WebCommonActivity activity;

    WebCommonCloseListener(WebCommonActivity webCommonActivity) {
        this.activity = webCommonActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.activity.finish();
    }
}
