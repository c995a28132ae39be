/*
 * Handles the message icon on a depot row. It passes the admin phone number to the activity's
 * sendSms, or shows the no-number toast and returns when the number is null or empty. It works
 * like DepotsCallClickListener except for the final call.
 */
package com.gardarel.basiclib.activity;

import android.view.View;

import com.gardarel.basiclib.R;
import com.gardarel.basiclib.model.Depots;
import com.gardarel.mobilelib.util.basic.EmptyCheck;
import com.gardarel.mobilelib.util.ui.ToastUtils;

class DepotsSmsClickListener implements View.OnClickListener {

    final DepotsListAdapter adapter;
    final Depots depots;

    DepotsSmsClickListener(DepotsListAdapter adapter, Depots depots) {
        this.adapter = adapter;
        this.depots = depots;
    }

    @Override
    public void onClick(View v) {
        if (!EmptyCheck.isNotEmpty(depots.getAdminPhone())) {
            ToastUtils.showShortToast(adapter.activity, adapter.activity.getString(R.string.user_tel_no));
            return;
        }
        String phoneNumber = depots.getAdminPhone();
        adapter.activity.sendSms(phoneNumber);
    }
}
