package com.gardarel.basiclib.adapter;

import android.app.Activity;
import android.widget.ImageView;

import com.gardarel.basiclib.R;
import com.gardarel.basiclib.model.Gmenu;
import com.gardarel.basiclib.util.ImageLoaderHelper;
import com.gardarel.mobilelib.base.AdapterHelper;
import com.gardarel.mobilelib.base.BaseDataAdapter;

/**
 * Binds each Gmenu to a row: ImageLoaderHelper loads the icon named by getIcon from the server,
 * and the menu name goes into the text view; unlike CustomMenuAdapter there is no special case.
 */
public class MenuAdapter extends BaseDataAdapter<Gmenu> {

    private Activity activity;

    public MenuAdapter(Activity activity, int layoutResId) {
        super(activity, layoutResId);
        this.activity = activity;
    }

    @Override
    public void convert(AdapterHelper helper, Gmenu menu) {
        ImageView imgMenuIcon = (ImageView) helper.getView(R.id.imgMenuIcon);
        ImageLoaderHelper.displayServerImage(menu.getIcon(), imgMenuIcon);
        helper.setText(R.id.txtMenuName, menu.getMenuName());
    }

}
