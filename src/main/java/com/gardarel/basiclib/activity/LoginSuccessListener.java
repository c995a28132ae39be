/*
 * Called once the menu has loaded after a successful login. It opens BasicMianActivity and closes
 * the login screen.
 */
package com.gardarel.basiclib.activity;

import com.gardarel.basiclib.contract.Callbacks.MenuListCallback;
import com.gardarel.basiclib.model.Gmenu;

import java.util.List;

class LoginSuccessListener implements MenuListCallback {
    final LoginCallback parent;

    LoginSuccessListener(LoginCallback loginCallback) {
        this.parent = loginCallback;
    }

    @Override
    public void onMenusLoaded(List<Gmenu> menus) {
        this.parent.activity.startActivity(BasicMianActivity.class);
        this.parent.activity.activity.finish();
    }
}
