/*
 * Close button handler for WebBusinessActivity: a click finishes the screen through the activity's
 * activity field.
 */
package com.gardarel.basiclib.activity;

import android.view.View;

class WebBusinessCloseListener implements View.OnClickListener {
    final WebBusinessActivity activity;

    WebBusinessCloseListener(WebBusinessActivity webBusinessActivity) {
        this.activity = webBusinessActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.activity.finish();
    }
}
