/*
 * Starts a distributor search from the search box text with every space removed, hiding smsLayout
 * first; a box holding only spaces does nothing.
 */
package com.gardarel.basiclib.activity;

import android.view.View;

import com.gardarel.mobilelib.util.basic.EmptyCheck;

class DistributionListSearchClickListener implements View.OnClickListener {

    final JxcBasicDistributionListActivity activity;

    DistributionListSearchClickListener(JxcBasicDistributionListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Only the space character is stripped, so "  ab c " becomes "abc".
        String key = activity.searchEdit.getText().toString().replace(" ", "");
        if (EmptyCheck.isNotEmpty(key)) {
            activity.smsLayout.setVisibility(View.GONE);
            activity.search(key);
        }
    }
}
