/*
 * Handles messages for the product add screen: what code 20001 carries a list of products in obj,
 * whose first element is read; other codes are ignored.
 */
package com.gardarel.basiclib.activity;

import android.os.Handler;
import android.os.Message;

import com.gardarel.basiclib.model.Product;

import java.util.List;

class ProductAddHandler extends Handler {
    final JxcBasicProductAddActivity activity;

    ProductAddHandler(JxcBasicProductAddActivity activity) {
        this.activity = activity;
    }
    @Override
    public void handleMessage(Message msg) {
        // 请求成功
        if (msg.what == 20001) {
            List<Product> products = (List<Product>) msg.obj;
            Product product = products.get(0);
        }
    }
}
