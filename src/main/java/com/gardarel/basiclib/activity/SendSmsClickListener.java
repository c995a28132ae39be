/*
 * Opens the SMS send list screen with the current customers and ntype 1, or shows a toast and
 * stops when the list has no items.
 */
package com.gardarel.basiclib.activity;

import android.os.Bundle;
import android.view.View;

import com.gardarel.mobilelib.util.basic.EmptyCheck;
import com.gardarel.mobilelib.util.ui.ToastUtils;

import java.io.Serializable;

class SendSmsClickListener implements View.OnClickListener {
    final JxcBasicCustomerListActivity activity;

    SendSmsClickListener(JxcBasicCustomerListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!EmptyCheck.hasItems(activity.customers)) {
            ToastUtils.showShortToast(activity.activity, "没有数据");
            return;
        }

        Bundle data = new Bundle();
        data.putInt("ntype", 1);
        // The cast needs a Serializable list implementation. CustomerListLoadCallback reassigns
        // customers per loaded page, so only the latest page is sent.
        data.putSerializable("listSms", (Serializable) activity.customers);
        activity.startActivity(SmsSendListActivity.class, data);
    }
}
