/*
 * Handles the reply to saving a product. Code "0" shows an edit or add success message, returns
 * the product to the caller with result 9005 and finishes. Any other code shows the server's
 * description and keeps the form open.
 */
package com.gardarel.basiclib.activity;

import android.app.Activity;
import android.content.Intent;

import com.gardarel.basiclib.R;
import com.gardarel.basiclib.model.Product;
import com.gardarel.mobilelib.util.basic.EmptyCheck;
import com.gardarel.mobilelib.util.http.JsonCallback;
import com.gardarel.mobilelib.util.json.JsonResult;
import com.gardarel.mobilelib.util.ui.DialogUtils;
import com.gardarel.mobilelib.util.ui.ToastUtils;

// 保存商品
class SaveProductCallback extends JsonCallback<String> {
    final JxcBasicProductAddActivity productAddActivity;
    /**
     * The product is returned exactly as it was sent; the reply's data is not read.
     */
    final Product product;

    SaveProductCallback(JxcBasicProductAddActivity activity, Activity activity1, Product product) {
        super(activity1);
        this.productAddActivity = activity;
        this.product = product;
    }

    @Override
    public void onResult(JsonResult result) {
        DialogUtils.dismissProgress();
        // "0"-提交成功
        if ("0".equals(result.getCode())) {
            // 保存商品
            if (EmptyCheck.isNotEmpty(productAddActivity.editingId)) {
                ToastUtils.showShortResToast(productAddActivity.getApplicationContext(), R.string.add_product_modification_succeed);
            } else {
                ToastUtils.showShortResToast(productAddActivity.getApplicationContext(), R.string.add_product_succeed);
            }


            // 返回数据
            Intent intent = new Intent();
            intent.putExtra("product", product);
            productAddActivity.setResult(9005, intent);
            productAddActivity.activity.finish();
        }
        // 提交失败
        else {
            ToastUtils.showShortToast(productAddActivity.getApplicationContext(), result.getDesc());
        }
    }
}
