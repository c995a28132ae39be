/*
 * Binds each Apply item in MenuApplyFragment's grid to an icon and a name. The icon depends on the
 * item's sort number and on the current user's login and permission state.
 */
package com.gardarel.gl.fcloud.ui.fragment;

import android.content.Context;
import android.widget.ImageView;

import com.gardarel.basiclib.model.Apply;
import com.gardarel.basiclib.util.UserSession;
import com.gardarel.gl.fcloud.R;
import com.gardarel.basiclib.util.ImageLoaderHelper;
import com.gardarel.mobilelib.base.AdapterHelper;
import com.gardarel.mobilelib.base.BaseDataAdapter;

class ApplyListAdapter extends BaseDataAdapter<Apply> {
        final MenuApplyFragment fragment;

        ApplyListAdapter(final MenuApplyFragment fragment, Context context, int itemLayoutId) {
           super(context, itemLayoutId);
           this.fragment = fragment;
        }

        @Override
        protected void convert(AdapterHelper adapterHelper, Apply apply) {
            ImageView icon = adapterHelper.getView(R.id.imgIcon);
            // Sort number 100000 marks the "all" entry, which uses a bundled icon instead of a
            // server image.
            if(apply.getSortNum()==100000){
                icon.setImageResource(R.mipmap.icon_alls);
            } else {
                // The disabled picture is used only when a logged-in user lacks permission on an
                // app whose auth number is not 14 and whose join state is 1. Every other case,
                // including a logged-out user, gets the normal picture.
                if(UserSession.isLoggedIn(fragment.getHostActivity())&&!apply.isHasPermis()&&apply.getAuthNo()!=14 && apply.getJoinState() == 1){
                    ImageLoaderHelper.displayServerImage(apply.getDisabledPicUrl(), icon);
                }else{
                    ImageLoaderHelper.displayServerImage(apply.getPicUrl(), icon);
                }
            }
            adapterHelper.setText(R.id.txtName, apply.getSubAppName());
        }

    }
