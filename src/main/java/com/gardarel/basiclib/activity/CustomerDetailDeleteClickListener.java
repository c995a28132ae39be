/*
 * Opens a confirmation dialog for deleting the customer, with CustomerDetailDeleteConfirmCallback
 * as its confirm handler, and dismisses the popup menu at once; nothing is deleted until the user
 * confirms.
 */
package com.gardarel.basiclib.activity;

import android.view.View;

import com.gardarel.mobilelib.util.ui.DialogUtils2;

class CustomerDetailDeleteClickListener implements View.OnClickListener {
    final JxcBasicCustomerDetailActivity owner;

    CustomerDetailDeleteClickListener(JxcBasicCustomerDetailActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        DialogUtils2.showConfirmDialog(owner.activity, "提示", "确定删除客户吗？", new CustomerDetailDeleteConfirmCallback(this));
        owner.popupWindow.dismiss();
    }
}
