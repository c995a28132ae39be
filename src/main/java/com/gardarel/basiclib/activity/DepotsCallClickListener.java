/*
 * Handles the phone icon on a depot row. It calls the admin phone number straight away through the
 * activity's callPhone, with no confirmation step, or shows the no-number toast when the number is
 * missing.
 */
package com.gardarel.basiclib.activity;

import android.view.View;

import com.gardarel.basiclib.R;
import com.gardarel.basiclib.model.Depots;
import com.gardarel.mobilelib.util.basic.EmptyCheck;
import com.gardarel.mobilelib.util.ui.ToastUtils;

class DepotsCallClickListener implements View.OnClickListener {

    final DepotsListAdapter adapter;
    final Depots depots;

    DepotsCallClickListener(DepotsListAdapter adapter, Depots depots) {
        this.adapter = adapter;
        this.depots = depots;
    }

    @Override
    public void onClick(View v) {
        // The guard returns early for a null or empty number, before callPhone is reached.
        if (!EmptyCheck.isNotEmpty(depots.getAdminPhone())) {
            ToastUtils.showShortToast(adapter.activity, adapter.activity.getString(R.string.user_tel_no));
            return;
        }
        String phoneNumber = depots.getAdminPhone();
        adapter.activity.callPhone(phoneNumber);
    }
}
