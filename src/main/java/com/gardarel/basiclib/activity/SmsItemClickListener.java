/*
 * Toggles the tapped customer's select flag and redraws the rows. The activity then recomputes the
 * select-all state against the list currently shown.
 */
package com.gardarel.basiclib.activity;

import android.view.View;
import android.widget.AdapterView;

import com.gardarel.basiclib.model.Customer;

class SmsItemClickListener implements AdapterView.OnItemClickListener {
    final SmsSendListActivity activity;

    SmsItemClickListener(SmsSendListActivity smsSendListActivity) {
        this.activity = smsSendListActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        Customer customer = (Customer) this.activity.adapter.getItem(i);
        if (customer.isSelect()) {
            customer.setIsSelect(false);
        } else {
            customer.setIsSelect(true);
        }
        // selectAllFlag is set by SmsSearchClickListener, so after a search the check runs on
        // selectedCustomers rather than the full smsCustomers.
        if (this.activity.selectAllFlag) {
            this.activity.updateSelectAllState(this.activity.selectedCustomers);
        } else {
            this.activity.updateSelectAllState(this.activity.smsCustomers);
        }
        this.activity.adapter.notifyDataSetChanged();
    }
}
