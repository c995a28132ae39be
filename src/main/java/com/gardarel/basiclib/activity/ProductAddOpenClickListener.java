/*
 * Opens the product add screen from the product list and asks for a result under request code
 * 90003.
 */
package com.gardarel.basiclib.activity;

import android.view.View;

// 跳转添加商品
class ProductAddOpenClickListener implements View.OnClickListener {
    final JxcBasicProductListActivity activity;

    ProductAddOpenClickListener(JxcBasicProductListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivityForResult(JxcBasicProductAddActivity.class, 90003);
    }
}
