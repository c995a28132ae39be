/*
 * Toggles the selected flag of the tapped child menu in GmenuCustomActivity's expandable list,
 * then refreshes the adapter so the checked state redraws.
 */
package com.gardarel.gl.fcloud.ui.activity;

import android.view.View;
import android.widget.ExpandableListView;

import com.gardarel.basiclib.model.Gmenu;

class GmenuChildClickListener implements android.widget.ExpandableListView.OnChildClickListener {
    final GmenuCustomActivity activity;

    GmenuChildClickListener(GmenuCustomActivity gmenucustomactivity) {
        super();
        activity = gmenucustomactivity;
    }

    @Override
    public boolean onChildClick(ExpandableListView expandablelistview, View view, int i, int j, long l) {
        Gmenu gmenu = (Gmenu)activity.menuAdapter.getChild(i, j);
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
        // Returning false leaves the click unconsumed, so the list's default child-click handling
        // still runs.
        return false;
    }
}
