/*
 * Handles messages for the product screen; for what code 20001 it expects msg.obj to be a List of
 * Product and reads its first entry.
 */
package com.gardarel.basiclib.activity;

import android.os.Handler;
import android.os.Message;

import com.gardarel.basiclib.model.Product;

import java.util.List;

class AddCommodityMessageHandler extends Handler {
    final JxcBasicAddCommodityActivity owner;

    AddCommodityMessageHandler(JxcBasicAddCommodityActivity owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 20001) {
            // Requires a non-empty list, since get(0) throws on an empty one.
            List<Product> ps = (List<Product>) msg.obj;
            Product p = ps.get(0);
        }
    }
}
