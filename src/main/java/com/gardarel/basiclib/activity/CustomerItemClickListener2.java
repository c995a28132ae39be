/*
 * Responds to a tap on a customer row by packing the tapped Customer and a title resource into a
 * Bundle. Depending on the activity's slip flag, it then either returns that bundle to the caller
 * or opens the detail screen.
 */
package com.gardarel.basiclib.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.gardarel.basiclib.R;
import com.gardarel.basiclib.model.Customer;

class CustomerItemClickListener2 implements AdapterView.OnItemClickListener{

    final JxcBasicDistributionListActivity activity;

    CustomerItemClickListener2(JxcBasicDistributionListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Customer item = (Customer) activity.adapter.getItem(position);

        Bundle bundle = new Bundle();
        // The receiving screen must read this key exactly as written, character for character.
        bundle.putSerializable("customer_data ", item);
        bundle.putInt("KEY_CUSTOME_TITLE",R.string.base_distribution_add);

        // With slip equal to 1 the list acts as a picker: the bundle goes back with result code
        // 1111 and the screen closes; any other value opens JxcBasicDistributionDetailActivity
        // with request code 5001.
        if (activity.slip==1) {
            Intent in = new Intent();
            in.putExtras(bundle);
            activity.setResult(1111, in);
            activity.activity.finish();
        } else {
            activity.startActivityForResult(JxcBasicDistributionDetailActivity.class, bundle, 5001);
        }
    }
}
