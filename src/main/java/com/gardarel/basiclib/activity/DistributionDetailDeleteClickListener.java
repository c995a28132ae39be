/*
 * Handles the delete entry of the detail screen's popup menu. It shows a confirmation dialog and
 * closes the popup at once; the deletion itself runs only from DeleteConfirmListener after the
 * user confirms.
 */
package com.gardarel.basiclib.activity;

import android.view.View;

import com.gardarel.mobilelib.util.ui.DialogUtils2;

class DistributionDetailDeleteClickListener implements View.OnClickListener {

    final JxcBasicDistributionDetailActivity activity;

    DistributionDetailDeleteClickListener(JxcBasicDistributionDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        DialogUtils2.showConfirmDialog(activity.activity, "提示", "确定删除分销商吗？", new DeleteConfirmListener(this));
        activity.morePopup.dismiss();
    }
}
