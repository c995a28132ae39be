/*
 * Lets the user pick menu entries from an expandable list. Entries already chosen arrive as the
 * "fcloud-1-custom" extra. The per-user cached menu list is shown first, then MenuUtils loads the
 * menus again and passes them to GmenuListSaveCallback. showMenus marks the chosen entries before
 * it builds the adapter.
 */
package com.gardarel.gl.fcloud.ui.activity;

import android.widget.ExpandableListView;

import com.gardarel.basiclib.menu.MenuUtils;
import com.gardarel.basiclib.model.Gmenu;
import com.gardarel.basiclib.util.UserSession;
import com.gardarel.gl.fcloud.R;
import com.gardarel.gl.fcloud.adapter.ExpandableMenuAdapter;
import com.gardarel.mobilelib.base.BerActivity;
import com.gardarel.mobilelib.util.basic.CacheUtils;
import com.gardarel.mobilelib.util.basic.EmptyCheck;
import com.gardarel.mobilelib.util.ui.PullRefreshUtils;

import java.util.ArrayList;
import java.util.List;

public class GmenuCustomActivity extends BerActivity {

    private ExpandableListView menuListView;
    ExpandableMenuAdapter menuAdapter;
    List<Gmenu> menus = null;
    List<Gmenu> selectedMenus = new ArrayList<>();
    private List<Gmenu> cachedMenus = null;


    @Override
    public void initData() {

        cachedMenus = (List<Gmenu>) getSerializableExtra("fcloud-1-custom");
        // The layout is set here rather than by annotation, and it must come before findViewById,
        // which would otherwise return null.
        setContentView(R.layout.function_select_custom_activity);
        menuListView = (ExpandableListView) findViewById(R.id.lsvSelect);
        setupTitleBar(R.string.menu_comton, R.string.comfirn, null, new GmenuSaveClickListener(this));
        menuListView.setOnGroupClickListener(new GmenuGroupClickListener(this));
        menuListView.setOnChildClickListener(new GmenuChildClickListener(this));
        initFields();
    }

    private void initFields() {
        // The cache key ends with the user id, so each user has a separate menu list.
        List<Gmenu> menuList = (List<Gmenu>) CacheUtils.get(activity).getAsObject("gmenus_custom_list" + UserSession.getUserId(activity));
        if (EmptyCheck.isNotEmpty(menuList)) {
            showMenus(menuList);
        }
        MenuUtils.loadMenuNotLevel2(activity, new GmenuListSaveCallback(this));
    }

    void showMenus(List<Gmenu> menusList) {
        menus = menusList;
        // A missing or empty list shows the no-data view; with no chosen entries, the menus are
        // shown unmarked.
        if (!EmptyCheck.isNotEmpty(menus)) {
            PullRefreshUtils.showEmptyView(activity, menuListView, getString(R.string.no_data));
        } else if (!EmptyCheck.isNotEmpty(cachedMenus)) {
            menuAdapter = new ExpandableMenuAdapter(activity, menus, menuListView);
            menuListView.setAdapter(menuAdapter);
        } else {
            // For each chosen entry, each parent that has children is first unmarked, then any
            // child whose id equals the entry's gmenu id is marked; a leaf menu is marked when its
            // own id matches. Example: chosen [A2] with menus [A with A1 and A2; B] leaves A
            // unmarked, marks A2 and leaves B as it was.
            for (Gmenu gmenu : cachedMenus) {
                for (Gmenu menu : menus) {
                    List<Gmenu> children = menu.getChildren();
                    if (EmptyCheck.isNotEmpty(children)) {
                        menu.setSelect(false);
                        for (Gmenu child : children) {
                            if (child.getId().equals(gmenu.getGmenuId())) {
                                child.setSelect(true);
                            }
                        }
                    } else {
                        if (menu.getId().equals(gmenu.getGmenuId())) {
                            menu.setSelect(true);
                        }
                    }
                }
            }
            menuAdapter = new ExpandableMenuAdapter(activity, menus, menuListView);
            menuListView.setAdapter(menuAdapter);
        }
    }

}
