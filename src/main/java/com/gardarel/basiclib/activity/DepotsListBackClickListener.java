/*
 * Closes the depot list screen when its back control is clicked; no result is set here.
 */
package com.gardarel.basiclib.activity;

import android.view.View;

class DepotsListBackClickListener implements View.OnClickListener {
    final JxcBasicDepotsListActivity activity;

    DepotsListBackClickListener(JxcBasicDepotsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
