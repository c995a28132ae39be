/*
 * Click listener that opens the detail screen's popup menu anchored on its rightButton.
 */
package com.gardarel.basiclib.activity;

import android.view.View;

class CustomerDetailListClickListener implements View.OnClickListener {
    final JxcBasicCustomerDetailActivity owner;

    CustomerDetailListClickListener(JxcBasicCustomerDetailActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.showPopupMenu(owner.rightButton);
    }
}
