/*
 * Passes the row customer's telephone to the list screen's sendSms when the message icon is
 * clicked.
 */
package com.gardarel.basiclib.activity;

import android.view.View;

import com.gardarel.basiclib.model.Customer;

class CustomerSmsClickListener implements View.OnClickListener {
    final CustomerListAdapter adapter;
    final Customer customer;

    CustomerSmsClickListener(CustomerListAdapter adapter, Customer customer) {
        this.adapter = adapter;
        this.customer = customer;
    }

    @Override
    public void onClick(View v) {
        // Unlike the phone icon, this makes no empty check, so the value goes through exactly as
        // returned.
        String telephone = customer.getTelephone();
        adapter.activity.sendSms(telephone);
    }
}
