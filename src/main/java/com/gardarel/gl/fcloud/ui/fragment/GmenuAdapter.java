/*
 * Binds each Gmenu in MenuHomeFragment's grid to an icon, a menu name and an app name. The entry
 * coded "fcloud-1-custom" gets a bundled add icon instead of a server image.
 */
package com.gardarel.gl.fcloud.ui.fragment;

import android.content.Context;
import android.widget.ImageView;

import com.gardarel.basiclib.model.Gmenu;
import com.gardarel.gl.fcloud.R;
import com.gardarel.basiclib.util.ImageLoaderHelper;
import com.gardarel.mobilelib.base.AdapterHelper;
import com.gardarel.mobilelib.base.BaseDataAdapter;

class GmenuAdapter extends BaseDataAdapter<Gmenu> {
        final MenuHomeFragment fragment;

        GmenuAdapter(final MenuHomeFragment fragment, Context context, int itemLayoutId) {
           super(context, itemLayoutId);
           this.fragment = fragment;
        }

        @Override
        protected void convert(AdapterHelper adapterHelper, final Gmenu gmenu) {
            ImageView icon = adapterHelper.getView(R.id.imgIcon);
            // This code must match the one GmenuLoadCallback gives the entry it appends, or that
            // entry would load its icon from the server.
            if("fcloud-1-custom".equals(gmenu.getMenuCode())){
                icon.setImageResource(R.mipmap.ic_fcloud_add);
            }else{
                ImageLoaderHelper.displayServerImage(gmenu.getIcon(), icon);
            }
            adapterHelper.setText(R.id.txtName, gmenu.getMenuName());
            adapterHelper.setText(R.id.txtAppName, gmenu.getAppName());
        }

    }
