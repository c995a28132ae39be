/*
 * Runs a customer search from the search box and hides the SMS layout, but only when the text is
 * non-empty after spaces are removed.
 */
package com.gardarel.basiclib.activity;

import android.view.View;

import com.gardarel.mobilelib.util.basic.EmptyCheck;

class CustomerSearchClickListener implements View.OnClickListener {
    final JxcBasicCustomerListActivity activity;

    CustomerSearchClickListener(JxcBasicCustomerListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Only the space character is stripped, wherever it appears: " ab c " becomes "abc", and
        // all-space input does nothing.
        String key = activity.searchEdit.getText()
                .toString().replace(" ", "");
        if (EmptyCheck.hasText(key)) {
            activity.search(key);
            activity.smsLayout.setVisibility(View.GONE);
        }

    }
}
