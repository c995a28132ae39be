/*
 * When a supply row is tapped, puts the Customer at that adapter position into a bundle and starts
 * JxcBasicSupplyDetailActivity for a result with request code 5001.
 */
package com.gardarel.basiclib.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.gardarel.basiclib.model.Customer;

class SupplyItemClickListener implements AdapterView.OnItemClickListener {
    final JxcBasicSupplyListActivity supplyListActivity;

    SupplyItemClickListener(JxcBasicSupplyListActivity jxcBasicSupplyListActivity) {
        this.supplyListActivity = jxcBasicSupplyListActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        Customer customer = (Customer) this.supplyListActivity.adapter.getItem(i);
        Bundle bundle = new Bundle();
        // This is the same key, trailing space included, that SupplyDetailEditMenuListener uses
        // when it passes the customer on.
        bundle.putSerializable("customer_data ", customer);
        this.supplyListActivity.startActivityForResult(JxcBasicSupplyDetailActivity.class, bundle, 5001);
    }
}
