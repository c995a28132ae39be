/*
 * Shows the detail screen's more popup, passing rightButton2 to showMorePopup, when the view is
 * clicked.
 */
package com.gardarel.basiclib.activity;

import android.view.View;

class ProductDetailClickListener implements View.OnClickListener {
    final JxcBasicProductDetailActivity activity;

    ProductDetailClickListener(JxcBasicProductDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showMorePopup(activity.rightButton2);
    }
}
