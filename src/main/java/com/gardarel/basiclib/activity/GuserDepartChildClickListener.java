/*
 * When a department child row is tapped, fetches that child from the department adapter by group
 * and child position and passes its id to loadUserList.
 */
package com.gardarel.basiclib.activity;

import android.view.View;
import android.widget.ExpandableListView;

import com.gardarel.basiclib.model.GuserDepart;

class GuserDepartChildClickListener implements ExpandableListView.OnChildClickListener {
    final BasicGuserDepartActivity guserDepartActivity;

    GuserDepartChildClickListener(BasicGuserDepartActivity basicGuserDepartActivity) {
        this.guserDepartActivity = basicGuserDepartActivity;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        this.guserDepartActivity.loadUserList(((GuserDepart) this.guserDepartActivity.deptAdapter.getChild(groupPosition, childPosition)).getId());
        // Returning false reports the click as not handled, so the list's default child-click
        // handling still runs.
        return false;
    }
}
