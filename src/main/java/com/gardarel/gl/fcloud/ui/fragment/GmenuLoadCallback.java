/*
 * Receives the loaded menus for MenuHomeFragment and ends the pull-to-refresh. It appends one
 * entry coded "fcloud-1-custom" and named by the menu_comton string, then shows the list. It also
 * caches the list per user under "gmenus_index_list" plus the user id.
 */
package com.gardarel.gl.fcloud.ui.fragment;

import com.gardarel.basiclib.contract.Callbacks;
import com.gardarel.basiclib.model.Gmenu;
import com.gardarel.basiclib.util.UserSession;
import com.gardarel.gl.fcloud.R;
import com.gardarel.mobilelib.util.basic.CacheUtils;

import java.io.Serializable;
import java.util.List;

class GmenuLoadCallback implements Callbacks.MenuListCallback {
        final MenuHomeFragment fragment;

        GmenuLoadCallback(final MenuHomeFragment fragment) {
           this.fragment = fragment;
        }

        @Override
        public void onMenusLoaded(List<Gmenu> menus) {
            //停止加载
            fragment.scrollView.onRefreshComplete();
            Gmenu plus = new Gmenu();
            plus.setMenuCode("fcloud-1-custom");
            plus.setMenuName(fragment.getHostActivity().getString(R.string.menu_comton));
            // The passed list must accept add. The extra entry always goes last and is cached
            // along with the loaded menus.
            menus.add(plus);
            fragment.adapter.setItems(menus);
            //菜单缓存保存
            CacheUtils.get(fragment.getHostActivity()).put("gmenus_index_list" + UserSession.getUserId(fragment.getHostActivity()), (Serializable)menus);
        }

    }
