/*
 * Closes the distributor list screen when the back button is tapped by calling finish on the
 * activity; no result is set.
 */
package com.gardarel.basiclib.activity;

import android.view.View;

class DistributionListBackClickListener implements View.OnClickListener {

    final JxcBasicDistributionListActivity activity;

    DistributionListBackClickListener(JxcBasicDistributionListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
