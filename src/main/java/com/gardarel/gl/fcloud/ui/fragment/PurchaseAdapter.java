/*
 * Binds one purchase record to one list row by writing its picture, title, stock with unit,
 * formatted update date and shop name into the row's views. The adapter holds the owning supply
 * fragment, and the fragment's purchase click listener reads its item list.
 */
package com.gardarel.gl.fcloud.ui.fragment;

import android.content.Context;
import android.widget.ImageView;

import com.gardarel.gl.fcloud.R;
import com.gardarel.gl.fcloud.model.PurchaseInfo;
import com.gardarel.basiclib.util.ImageLoaderHelper;
import com.gardarel.mobilelib.base.AdapterHelper;
import com.gardarel.mobilelib.base.BaseDataAdapter;
import com.gardarel.mobilelib.util.basic.DateUtils;
import com.gardarel.mobilelib.util.basic.EmptyCheck;

class PurchaseAdapter extends BaseDataAdapter<PurchaseInfo> {
    final MenuSupplyFragment fragment;

    PurchaseAdapter(MenuSupplyFragment fragment, Context mContext, int layoutResId) {
        super(mContext, layoutResId);
        this.fragment = fragment;
    }

    @Override
    protected void convert(AdapterHelper helper, PurchaseInfo info) {
        ImageView imageView = (ImageView) helper.getView(R.id.img_purchase_info);
        // Both branches set the image view, so the row always gets an image for this item: the
        // server picture when a path is present, else the bundled placeholder.
        if (EmptyCheck.isNotEmpty(info.getProductPic())) {
            ImageLoaderHelper.displayServerImage(info.getProductPic(), imageView);
        } else {
            imageView.setImageResource(R.mipmap.loading_defalt_suquare);
        }
        helper.setText(R.id.txt_purchase_info_flag, info.getTitle());
        helper.setText(R.id.txt_purchase_number, info.getStock());
        helper.setText(R.id.txt_purchase_number_connect_2, info.getUnit());
        // Long.valueOf parses the update date string, so a null or non-numeric value throws
        // NumberFormatException before any formatting; the result is shown as year-month-day only.
        helper.setText(R.id.txt_purchase_date, DateUtils.formatMillis(Long.valueOf(info.getUpdatedate()), "yyyy-MM-dd"));
        helper.setText(R.id.txt_purchase_companyName, info.getShopName());
    }
}
