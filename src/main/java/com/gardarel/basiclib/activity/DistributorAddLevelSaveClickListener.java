/*
 * Passes a tap on the distributor level screen's save button to
 * JxcBasicDistributorAddLevelActivity.submit.
 */
package com.gardarel.basiclib.activity;

import android.view.View;

class DistributorAddLevelSaveClickListener implements View.OnClickListener {

    final JxcBasicDistributorAddLevelActivity activity;

    DistributorAddLevelSaveClickListener(JxcBasicDistributorAddLevelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.submit();
    }
}
