/*
 * Binds a product to a list row. The first picture URL, joined to BASE_URL, goes into imgProduct,
 * and the name, bar code, item number and category fill the text views behind fixed labels.
 */
package com.gardarel.basiclib.activity;

import android.content.Context;
import android.widget.ImageView;

import com.gardarel.basiclib.BasicConfig;
import com.gardarel.basiclib.R;
import com.gardarel.basiclib.model.Product;
import com.gardarel.mobilelib.base.AdapterHelper;
import com.gardarel.mobilelib.base.BaseDataAdapter;
import com.gardarel.mobilelib.imgupload.util.ImageLoadUtils;
import com.gardarel.mobilelib.util.basic.EmptyCheck;

/**
 * 进销存——>商品列表adapter
 */
class ProductListAdapter extends BaseDataAdapter<Product> {
    final JxcBasicProductListActivity activity;

    ProductListAdapter(JxcBasicProductListActivity activity, Context context, int item_layout) {
        super(context, item_layout);
        this.activity = activity;
    }

    @Override
    protected void convert(AdapterHelper helper, Product item) {
        ImageView imageView = helper.getView(R.id.imgProduct);
        if (EmptyCheck.isNotEmpty(item.getPicUrls())) {
            ImageLoadUtils.loadImageWithPrefix(BasicConfig.BASE_URL, item.getPicUrls().get(0), imageView, "");
        } else {
            ImageLoadUtils.loadNetImage("", imageView);
            // With no pictures, a placeholder image is set so that a reused row view does not keep
            // the previous product's picture.
            imageView.setImageResource(R.mipmap.loading_defalt_suquare);
        }
        helper.setText(R.id.txtProductName, item.getCname());
        // Values are joined to their labels as they are, so a null bar code shows as the word null
        // after the label.
        helper.setText(R.id.txtTiaoMa, "条码：" + item.getBarCode());
        helper.setText(R.id.txtHuoHao, "货号：" + item.getCno());
        helper.setText(R.id.txtProductType, "商品分类：" + item.getClassName());
    }
}
