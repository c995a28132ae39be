/*
 * Submits the product add form through onSubmitClick when the view is clicked, after logging a
 * tagged message.
 */
package com.gardarel.basiclib.activity;

import android.view.View;

import com.gardarel.mobilelib.util.log.LogUtils;

// 点击完成
class ProductRightClickListener implements View.OnClickListener {
    final JxcBasicProductAddActivity activity;

    ProductRightClickListener(JxcBasicProductAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        LogUtils.logWithTag("rightClickListener", "rightClickListener");
        activity.onSubmitClick();
    }
}
