/*
 * Returns the tapped customer type to the caller. The row's item is read from the shared adapter
 * by position and placed under the "customerType" extra, and then the picker finishes.
 */
package com.gardarel.basiclib.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.gardarel.basiclib.model.CustomerType;

class CustomerTypeItemClickListener implements AdapterView.OnItemClickListener {
    final JxcCustomerTypeActivity customerTypeActivity;

    CustomerTypeItemClickListener(JxcCustomerTypeActivity jxcCustomerTypeActivity) {
        this.customerTypeActivity = jxcCustomerTypeActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        CustomerType customerType = (CustomerType) this.customerTypeActivity.adapter.getItem(i);
        Intent data = new Intent();
        data.putExtra("customerType", customerType);
        // -1 is Activity.RESULT_OK, so the caller sees a normal OK result that carries the chosen
        // type.
        this.customerTypeActivity.setResult(-1, data);
        this.customerTypeActivity.activity.finish();
    }
}
