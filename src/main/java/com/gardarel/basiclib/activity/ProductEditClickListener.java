/*
 * Opens the product add screen with the shown product in the bundle and request code 90003, then
 * closes the popup.
 */
package com.gardarel.basiclib.activity;

import android.os.Bundle;
import android.view.View;

// 编辑商品
class ProductEditClickListener implements View.OnClickListener {
    final JxcBasicProductDetailActivity activity;

    ProductEditClickListener(JxcBasicProductDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        // This key, trailing space included, matches the one ProductItemClickListener uses, and
        // the reading side must use exactly the same string.
        bundle.putSerializable("product_data ", activity.product);
        activity.startActivityForResult(JxcBasicProductAddActivity.class, bundle, 90003);
        activity.popupWindow.dismiss();
    }
}
