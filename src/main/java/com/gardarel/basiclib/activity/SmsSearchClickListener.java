/*
 * Filters the SMS customer list. Spaces are stripped from the query, and each customer whose
 * getPsersoncharge or telephone contains it is copied into selectedCustomers. That list then
 * becomes the adapter's items and the one the select-all state is checked against.
 */
package com.gardarel.basiclib.activity;

import android.view.View;

import com.gardarel.basiclib.model.Customer;
import com.gardarel.mobilelib.util.basic.EmptyCheck;
import com.gardarel.mobilelib.util.ui.ToastUtils;

class SmsSearchClickListener implements View.OnClickListener {
    final SmsSendListActivity activity;

    SmsSearchClickListener(SmsSendListActivity smsSendListActivity) {
        this.activity = smsSendListActivity;
    }

    @Override
    public void onClick(View v) {
        String search = this.activity.searchInput.getText().toString().replace(" ", "");
        if (EmptyCheck.isNotEmpty(search)) {
            // selectedCustomers is rebuilt from scratch on each search, and a query of only spaces
            // counts as empty and gets the prompt toast. Setting selectAllFlag afterwards routes
            // later taps and select-all to this filtered list.
            this.activity.selectedCustomers.clear();
            for (Customer customer : this.activity.smsCustomers) {
                if (customer.getPsersoncharge().contains(search) || customer.getTelephone().contains(search)) {
                    this.activity.selectedCustomers.add(customer);
                }
            }
            this.activity.selectAllFlag = true;
            this.activity.adapter.setItems(this.activity.selectedCustomers);
            this.activity.updateSelectAllState(this.activity.selectedCustomers);
            return;
        }
        ToastUtils.showShortToast(this.activity.activity, "请输入客户名称手机号码");
    }
}
