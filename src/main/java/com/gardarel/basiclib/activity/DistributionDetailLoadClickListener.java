/*
 * Opens the detail screen's popup menu by passing moreButton to showMorePopup; the edit and delete
 * entries in that popup have their own listeners.
 */
package com.gardarel.basiclib.activity;

import android.view.View;

class DistributionDetailLoadClickListener implements View.OnClickListener {

    final JxcBasicDistributionDetailActivity activity;

    DistributionDetailLoadClickListener(JxcBasicDistributionDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showMorePopup(activity.moreButton);
    }
}
