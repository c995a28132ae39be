/*
 * Opens the device's SMS app for the ticked customers. It joins the telephone of each selected
 * customer in smsCustomers, each followed by ";", sends an ACTION_SENDTO intent with a smsto: URI,
 * then closes the screen.
 */
package com.gardarel.basiclib.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.gardarel.basiclib.model.Customer;
import com.gardarel.mobilelib.util.basic.EmptyCheck;
import com.gardarel.mobilelib.util.ui.ToastUtils;

class SmsSendClickListener2 implements View.OnClickListener {
    final SmsSendListActivity activity;

    SmsSendClickListener2(SmsSendListActivity smsSendListActivity) {
        this.activity = smsSendListActivity;
    }

    @Override
    public void onClick(View v) {
        if (EmptyCheck.isNotEmpty(this.activity.smsCustomers)) {
            StringBuilder sb = new StringBuilder();
            // The full smsCustomers list is scanned, and search results hold the same Customer
            // objects, so ticks made in a search still count. Ticked numbers 111 and 222 give
            // "smsto:111;222;".
            for (Customer customer : this.activity.smsCustomers) {
                if (customer.isSelect()) {
                    sb.append(customer.getTelephone());
                    sb.append(";");
                }
            }
            // With no ticks the builder stays empty and a toast asks for a recipient. An empty
            // smsCustomers does nothing.
            if (EmptyCheck.isNotEmpty(sb.toString())) {
                this.activity.startActivity(new Intent("android.intent.action.SENDTO", Uri.parse("smsto:" + sb.toString())));
                this.activity.activity.finish();
                return;
            }
            ToastUtils.showShortToast(this.activity.activity, "请选择发送的人员");
        }
    }
}
