/*
 * Handles the logged-in user's profile reply for the profile fragment. The parsed user is stored
 * on the fragment, the profile views are redrawn, and the user is written to the cache. A nonzero
 * code toasts the server's description.
 */
package com.gardarel.gl.fcloud.ui.fragment;

import android.app.Activity;

import com.gardarel.basiclib.model.User;
import com.gardarel.mobilelib.util.basic.CacheUtils;
import com.gardarel.mobilelib.util.basic.EmptyCheck;
import com.gardarel.mobilelib.util.http.JsonCallback;
import com.gardarel.mobilelib.util.json.FastJsonUtils;
import com.gardarel.mobilelib.util.json.JsonResult;
import com.gardarel.mobilelib.util.ui.ToastUtils;

class UserInfoCallback extends JsonCallback<String> {
    final MenuMyFragment fragment;

    UserInfoCallback(MenuMyFragment fragment, Activity activity) {
        super(activity);
        this.fragment = fragment;
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void onResult(JsonResult result) {
        if ("0".equals(result.getCode())) {
            String userInfo = result.getData();
            // Empty data on success returns without changing the fragment's user, its views or the
            // cache.
            if (EmptyCheck.isNotEmpty(userInfo)) {
                // The fragment's user is replaced before updateUserInfo runs and before the cache
                // key is built from its id.
                this.fragment.user = FastJsonUtils.parseObject(userInfo, User.class);
                this.fragment.updateUserInfo();
                // cache the user under a per-id key
                CacheUtils.get(this.fragment.getHostActivity()).put("user" + this.fragment.user.getId(), this.fragment.user);
                return;
            }
            return;
        }
        ToastUtils.showShortToast(this.fragment.getHostActivity(), result.getDesc());
    }
}
