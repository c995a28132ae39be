/*
 * Searches products for the search field's text when the view is clicked.
 */
package com.gardarel.basiclib.activity;

import android.view.View;

import com.gardarel.mobilelib.util.basic.EmptyCheck;

// 商品搜索
class ProductSearchClickListener implements View.OnClickListener {
    final JxcBasicProductListActivity activity;

    ProductSearchClickListener(JxcBasicProductListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Only space characters are removed, so "  ab c " becomes "abc", and text made only of
        // spaces starts no search.
        String content = activity.searchEdit.getText().toString().replace(" ", "");
        if (EmptyCheck.isNotEmpty(content)) {
            activity.searchProducts(content, "");
        }
    }
}
