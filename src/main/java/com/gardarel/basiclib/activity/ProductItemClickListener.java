/*
 * Opens the detail screen for the tapped product with request code 90003, sending the product and
 * its list position, and stores that position in selectedPosition.
 */
package com.gardarel.basiclib.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.gardarel.basiclib.model.Product;

// 点击商品跳转明细
class ProductItemClickListener implements AdapterView.OnItemClickListener {
    final JxcBasicProductListActivity activity;

    ProductItemClickListener(JxcBasicProductListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Product product = activity.productAdapter.getItem(position);
        Bundle bundle = new Bundle();
        bundle.putSerializable("product_data ", product);
        // The position is sent under "deleteProductId", so that extra holds a list index, not a
        // product id.
        bundle.putInt("deleteProductId", position);
        activity.startActivityForResult(JxcBasicProductDetailActivity.class, bundle, 90003);
        activity.selectedPosition = position;
    }
}
