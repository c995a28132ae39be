/*
 * Passes the customer's telephone number to the activity's sendSms when the message icon on a
 * customer row is tapped. Unlike the call button, there is no emptiness check and no confirmation
 * here.
 */
package com.gardarel.basiclib.activity;

import android.view.View;

import com.gardarel.basiclib.model.Customer;

class CustomerSmsClickListener2 implements View.OnClickListener {

    final CustomerListAdapter2 adapter;
    final Customer customer;

    CustomerSmsClickListener2(CustomerListAdapter2 adapter, Customer customer) {
        this.adapter = adapter;
        this.customer = customer;
    }

    @Override
    public void onClick(View v) {
        String phoneNumber = customer.getTelephone();
        adapter.activity.sendSms(phoneNumber);
    }
}
