/*
 * When the menu list has loaded, caches it for the current user and passes it to
 * GmenuCustomActivity to display.
 */
package com.gardarel.gl.fcloud.ui.activity;

import com.gardarel.basiclib.contract.Callbacks;
import com.gardarel.basiclib.model.Gmenu;
import com.gardarel.basiclib.util.UserSession;
import com.gardarel.mobilelib.util.basic.CacheUtils;

import java.io.Serializable;
import java.util.List;

class GmenuListSaveCallback implements Callbacks.MenuListCallback {
    final GmenuCustomActivity activity;

    GmenuListSaveCallback(GmenuCustomActivity gmenucustomactivity) {
        super();
        activity = gmenucustomactivity;
    }

    @Override
    public void onMenusLoaded(List<Gmenu> list) {
        CacheUtils cacheutils = CacheUtils.get(activity.activity);
        // cached per user
        cacheutils.put("gmenus_custom_list" + UserSession.getUserId(activity.activity), (Serializable)list);
        activity.showMenus(list);
    }
}
