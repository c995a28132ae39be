/*
 * Opens JxcBasicDistributionAddActivity for a new distributor with request code 5001. Only the
 * title resource is passed; unlike the edit path, no customer_data entry is put in the bundle.
 */
package com.gardarel.basiclib.activity;

import android.os.Bundle;
import android.view.View;

import com.gardarel.basiclib.R;

class DistributionListAddClickListener implements View.OnClickListener {

    final JxcBasicDistributionListActivity activity;

    DistributionListAddClickListener(JxcBasicDistributionListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Bundle bd = new Bundle();
        bd.putInt("KEY_CUSTOME_TITLE",R.string.base_distribution_add);
        activity.startActivityForResult(JxcBasicDistributionAddActivity.class,bd, 5001);
    }
}
