/*
 * Handles the delete entry of the detail screen. It shows a confirmation dialog, whose confirm
 * action runs through SupplyDeleteConfirmListener, and closes the action popup right after showing
 * the dialog, before the user answers.
 */
package com.gardarel.basiclib.activity;

import android.view.View;

import com.gardarel.mobilelib.util.ui.DialogUtils2;

class SupplyDeleteClickListener implements View.OnClickListener {
    final JxcBasicSupplyDetailActivity supplyDetailActivity;

    SupplyDeleteClickListener(JxcBasicSupplyDetailActivity jxcBasicSupplyDetailActivity) {
        this.supplyDetailActivity = jxcBasicSupplyDetailActivity;
    }

    @Override
    public void onClick(View v) {
        DialogUtils2.showConfirmDialog(this.supplyDetailActivity.activity, "提示", "确定删除供应商吗？", new SupplyDeleteConfirmListener(this));
        this.supplyDetailActivity.actionPopup.dismiss();
    }
}
