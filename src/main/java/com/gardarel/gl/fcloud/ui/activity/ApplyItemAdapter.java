/*
 * Binds one Apply entry in a category's grid by setting the app name and loading either the normal
 * or the disabled icon from the server into the imgIcon view.
 */
package com.gardarel.gl.fcloud.ui.activity;

import android.content.Context;
import android.widget.ImageView;

import com.gardarel.basiclib.model.Apply;
import com.gardarel.basiclib.util.UserSession;
import com.gardarel.gl.fcloud.R;
import com.gardarel.basiclib.util.ImageLoaderHelper;
import com.gardarel.mobilelib.base.AdapterHelper;
import com.gardarel.mobilelib.base.BaseDataAdapter;

class ApplyItemAdapter extends BaseDataAdapter<Apply> {
    final ApplyCategoryAdapter adapter;

    ApplyItemAdapter(ApplyCategoryAdapter applycategoryadapter, Context context, int i) {
        super(context, i);
        adapter = applycategoryadapter;
    }

    @Override
    protected void convert(AdapterHelper adapterhelper, Apply apply) {
        ImageView imageview = (ImageView)adapterhelper.getView(R.id.imgIcon);
        adapterhelper.setText(R.id.txtName, apply.getSubAppName());
        // logged-in users see the disabled icon for apps they have no permission for
        if (UserSession.isLoggedIn(adapter.activity.activity) && !apply.isHasPermis() && apply.getAuthNo() != 14)
        {
            // This branch runs only when a user is logged in, the app lacks the permission flag
            // and its authNo is not 14. For example, an app with authNo 14 and no permission still
            // shows the normal icon.
            ImageLoaderHelper.displayServerImage(apply.getDisabledPicUrl(), imageview);
            return;
        } else
        {
            ImageLoaderHelper.displayServerImage(apply.getPicUrl(), imageview);
            return;
        }
    }
}
