/*
 * Toggles selection for a tapped top-level menu in GmenuCustomActivity, but only when that group
 * has no children. Groups with children are left to expand or collapse.
 */
package com.gardarel.gl.fcloud.ui.activity;

import android.view.View;
import android.widget.ExpandableListView;

import com.gardarel.basiclib.model.Gmenu;
import com.gardarel.mobilelib.util.basic.EmptyCheck;

class GmenuGroupClickListener implements android.widget.ExpandableListView.OnGroupClickListener {
    final GmenuCustomActivity activity;

    GmenuGroupClickListener(GmenuCustomActivity gmenucustomactivity) {
        super();
        activity = gmenucustomactivity;
    }

    @Override
    public boolean onGroupClick(ExpandableListView expandablelistview, View view, int i, long l) {
        // The group position indexes activity.menus directly, so that list must be in the same
        // order as the adapter's groups.
        Gmenu gmenu = (Gmenu)activity.menus.get(i);
        // only a group without children can be selected itself
        if (!EmptyCheck.isNotEmpty(gmenu.getChildren()))
        {
            if (gmenu.isSelect())
            {
                Gmenu gmenu1 = gmenu;
                gmenu1.setSelect(false);
            } else
            {
                Gmenu gmenu2 = gmenu;
                gmenu2.setSelect(true);
            }
            activity.menuAdapter.notifyDataSetChanged();
        }
        // Returning false keeps the list's default expand and collapse behaviour for the tapped
        // group.
        return false;
    }
}
