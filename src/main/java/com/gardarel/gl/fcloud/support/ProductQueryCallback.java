/*
 * Handles the JSON reply of a product search. On code "0" it pulls resultList from the data,
 * parses it into Product objects and posts them to the caller's Handler as a Message whose what is
 * the value given at construction. An empty stage shows product_query_fail, and any other code
 * shows the server's description.
 */
package com.gardarel.gl.fcloud.support;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.gardarel.gl.fcloud.R;
import com.gardarel.basiclib.model.Product;
import com.gardarel.mobilelib.util.basic.EmptyCheck;
import com.gardarel.mobilelib.util.http.JsonCallback;
import com.gardarel.mobilelib.util.json.FastJsonUtils;
import com.gardarel.mobilelib.util.json.JsonResult;
import com.gardarel.mobilelib.util.ui.DialogUtils;
import com.gardarel.mobilelib.util.ui.ToastUtils;

import java.util.List;

/**
 * 查询产品回调
 */
final class ProductQueryCallback extends JsonCallback<String> {

    final int messageWhat;
    final Handler handler;
    final Activity context;

    /**
     * The first activity goes to JsonCallback; the second is kept for toasts.
     */
    ProductQueryCallback(Activity context, Activity context1, int messageWhat, Handler handler) {
        super(context);
        this.messageWhat = messageWhat;
        this.handler = handler;
        this.context = context1;
    }

    @Override
    public void onResult(JsonResult jsonResult) {
        DialogUtils.dismissProgress();
        if("0".equals(jsonResult.getCode()) ) {
            String jsonData = jsonResult.getData();
            // Data, resultList and the parsed list are each checked; failing any one shows the
            // same failure toast and sends no message.
            if(!EmptyCheck.isNotEmpty(jsonData)) {
                ToastUtils.showShortResToast(context, R.string.product_query_fail);
                return;
            }
            String arr = FastJsonUtils.getString(jsonData, "resultList", "");
            if(!EmptyCheck.isNotEmpty(arr)) {
                ToastUtils.showShortResToast(context, R.string.product_query_fail);
                return;
            }
            List<Product> products = FastJsonUtils.parseArray(arr, Product.class);
            if (!EmptyCheck.isNotEmpty(products)) {
                ToastUtils.showShortResToast(context, R.string.product_query_fail);
                return;
            }
            // The handler receives a List<Product> in obj and must cast it back; through
            // ProductQueryHelper, what is whatever value its caller passed.
            Message msg = new Message();
            msg.what = messageWhat;
            msg.obj = products;
            handler.sendMessage(msg);
        } else {
            ToastUtils.showShortToast(context, jsonResult.getDesc());
        }
    }
}
