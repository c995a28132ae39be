/*
 * Binds one supply record to one list row by writing its picture, title, price, city and minimum
 * order into the row's views. The supply click listener reads this adapter's item list to find the
 * tapped record.
 */
package com.gardarel.gl.fcloud.ui.fragment;

import android.content.Context;
import android.widget.ImageView;

import com.gardarel.gl.fcloud.R;
import com.gardarel.gl.fcloud.model.SupplyInf;
import com.gardarel.basiclib.util.ImageLoaderHelper;
import com.gardarel.gl.fcloud.support.NumberFormatter;
import com.gardarel.mobilelib.base.AdapterHelper;
import com.gardarel.mobilelib.base.BaseDataAdapter;
import com.gardarel.mobilelib.util.basic.EmptyCheck;

class SupplyAdapter extends BaseDataAdapter<SupplyInf> {
    final MenuSupplyFragment fragment;

    SupplyAdapter(MenuSupplyFragment fragment, Context mContext, int layoutResId) {
        super(mContext, layoutResId);
        this.fragment = fragment;
    }

    @Override
    protected void convert(AdapterHelper helper, SupplyInf inf) {
        ImageView imageView = (ImageView) helper.getView(R.id.img_supply_item);
        if (EmptyCheck.isNotEmpty(inf.getProductPic())) {
            ImageLoaderHelper.displayServerImage(inf.getProductPic(), imageView);
        } else {
            imageView.setImageResource(R.mipmap.loading_defalt_suquare);
        }
        helper.setText(R.id.txt_supply_item_synopsis, inf.getTitle());
        // The price goes through NumberFormatter.format2 and gets a yuan sign and a space in front
        // of it.
        helper.setText(R.id.txt_supply_item_price, "¥ " + NumberFormatter.format2(inf.getPrice()));
        helper.setText(R.id.txt_supply_item_address, inf.getCity());
        // Minimum order and unit are joined with no space, so 10 and kg give "10kg起批".
        helper.setText(R.id.txt_supply_item_count, inf.getMiniorder() + inf.getUnit() + "起批");
    }
}
