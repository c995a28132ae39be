/*
 * Starts the SMS flow for one list row by passing the telephone of the customer captured when
 * CustomerListAdapter3 bound that row to the supply list activity's sendSms.
 */
package com.gardarel.basiclib.activity;

import android.view.View;

import com.gardarel.basiclib.model.Customer;

class CustomerMessageClickListener implements View.OnClickListener {
    final Customer customer;

    final CustomerListAdapter3 adapter;

    CustomerMessageClickListener(CustomerListAdapter3 adapter, Customer item) {
        this.adapter = adapter;
        this.customer = item;
    }

    @Override
    public void onClick(View v) {
        this.adapter.supplyListActivity.sendSms(this.customer.getTelephone());
    }
}
