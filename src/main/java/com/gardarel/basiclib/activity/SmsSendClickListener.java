/*
 * Starts SmsSendListActivity for the customers currently held by the supply list activity, passing
 * them with ntype 2. When that field is empty, a fixed no-data toast is shown instead.
 */
package com.gardarel.basiclib.activity;

import android.os.Bundle;
import android.view.View;

import com.gardarel.mobilelib.util.basic.EmptyCheck;
import com.gardarel.mobilelib.util.ui.ToastUtils;

import java.io.Serializable;

class SmsSendClickListener implements View.OnClickListener {
    final JxcBasicSupplyListActivity supplyListActivity;

    SmsSendClickListener(JxcBasicSupplyListActivity jxcBasicSupplyListActivity) {
        this.supplyListActivity = jxcBasicSupplyListActivity;
    }

    @Override
    public void onClick(View v) {
        if (EmptyCheck.isNotEmpty(this.supplyListActivity.customers)) {
            Bundle bundle = new Bundle();
            bundle.putInt("ntype", 2);
            // The list passed is the one CustomerListCallback2 stored last. After a load-more that
            // is only the newest page, not every row in the adapter.
            bundle.putSerializable("listSms", (Serializable) this.supplyListActivity.customers);
            this.supplyListActivity.startActivity(SmsSendListActivity.class, bundle);
            return;
        }
        ToastUtils.showShortToast(this.supplyListActivity.activity, "没有数据");
    }
}
