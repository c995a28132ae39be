/*
 * Opens the add-customer screen for a result when clicked, passing the add title's string resource
 * under KEY_CUSTOME_TITLE.
 */
package com.gardarel.basiclib.activity;

import android.os.Bundle;
import android.view.View;

import com.gardarel.basiclib.R;

class CustomerAddClickListener implements View.OnClickListener {
    final JxcBasicCustomerListActivity activity;

    CustomerAddClickListener(JxcBasicCustomerListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        //添加客户
        Bundle bundle = new Bundle();
        bundle.putInt("KEY_CUSTOME_TITLE", R.string.base_addcustomertile);
        // Request code 5001 is the same one the row click uses when it opens the detail screen.
        activity.startActivityForResult(JxcBasicCustomerAddActivity.class, bundle,
                5001);
    }
}
