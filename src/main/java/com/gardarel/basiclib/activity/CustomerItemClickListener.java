/*
 * Reacts to a tap on a customer row by returning that customer to the caller or by opening its
 * detail screen. The list screen's slipType picks the path, and both paths use the same Bundle.
 */
package com.gardarel.basiclib.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.gardarel.basiclib.R;
import com.gardarel.basiclib.model.Customer;

class CustomerItemClickListener implements AdapterView.OnItemClickListener {
    final JxcBasicCustomerListActivity activity;

    CustomerItemClickListener(JxcBasicCustomerListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Customer entity = activity.adapter.getItem(position);
        Bundle data = new Bundle();
        // The key literal ends with a space, so any reader of this Bundle must use exactly the
        // same string.
        data.putSerializable("customer_data ", entity);
        data.putInt("KEY_CUSTOME_TITLE", R.string.base_updatecustomertile);
        // slipType 1 is picker mode. The chosen customer goes back with result code 1111 instead
        // of opening the detail screen.
        if (activity.slipType == 1) {
            //客户选择
            Intent data2 = new Intent();
            // putExtras copies the Bundle's entries, so the picker result carries both the
            // customer and the title id.
            data2.putExtras(data);
            activity.setResult(1111, data2);
            activity.activity.finish();
        } else {
            // Any slipType other than 1 lands here.
            activity.startActivityForResult(JxcBasicCustomerDetailActivity.class, data,
                    5001);
        }
    }
}
