/*
 * Opens SmsSendListActivity with the customers currently loaded, for sending one message to all of
 * them. If that list is null or empty, it toasts "no data" instead.
 */
package com.gardarel.basiclib.activity;

import android.os.Bundle;
import android.view.View;

import com.gardarel.mobilelib.util.basic.EmptyCheck;
import com.gardarel.mobilelib.util.ui.ToastUtils;

import java.io.Serializable;

class DistributionListSmsClickListener implements View.OnClickListener {

    final JxcBasicDistributionListActivity activity;

    DistributionListSmsClickListener(JxcBasicDistributionListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!EmptyCheck.isNotEmpty(activity.customers)) {
            ToastUtils.showShortToast(activity.activity, "没有数据");
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("ntype", 4);
        // The cast requires the list object to implement Serializable; otherwise a
        // ClassCastException is thrown here.
        bundle.putSerializable("listSms", (Serializable) activity.customers);
        // 跳转短信群发
        activity.startActivity(SmsSendListActivity.class, bundle);
    }
}
