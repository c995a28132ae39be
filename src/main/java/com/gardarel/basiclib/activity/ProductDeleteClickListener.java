/*
 * Asks for confirmation before deleting a product from the detail screen and closes the popup
 * right away; ProductDeleteConfirmListener does the deletion if the user confirms.
 */
package com.gardarel.basiclib.activity;

import android.view.View;

import com.gardarel.mobilelib.util.ui.DialogUtils2;

// 删除商品
class ProductDeleteClickListener implements View.OnClickListener {
    final JxcBasicProductDetailActivity activity;

    ProductDeleteClickListener(JxcBasicProductDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        DialogUtils2.showConfirmDialog(activity.activity, "提示", "确定删除商品吗", new ProductDeleteConfirmListener(this));
        activity.popupWindow.dismiss();
    }
}
