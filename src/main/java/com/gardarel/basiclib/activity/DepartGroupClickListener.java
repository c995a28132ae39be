/*
 * Decides what the staff list shows when a department group is tapped, keyed on the group's id. It
 * always returns false, so the expandable list still does its own expand or collapse handling.
 */
package com.gardarel.basiclib.activity;

import android.view.View;
import android.widget.ExpandableListView;

import com.gardarel.basiclib.model.GuserDepart;
import com.gardarel.mobilelib.util.basic.EmptyCheck;

class DepartGroupClickListener implements ExpandableListView.OnGroupClickListener {
    final BasicGuserDepartActivity activity;

    DepartGroupClickListener(BasicGuserDepartActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
        GuserDepart guserDepart = activity.departs.get(i);
        if ("2000000002".equals(guserDepart.getId())) {
            activity.staffAdapter.setItems(activity.selectedUsers);
        } else if ("2000000001".equals(guserDepart.getId())) {
            activity.loadUserList("");
        } else {
            // A group with children loads no users, so tapping it only expands or collapses it;
            // only groups without children load their own department's users.
            if (EmptyCheck.isNotEmpty(guserDepart.getChildren())) {
                return false;
            }

            activity.loadUserList(guserDepart.getId());
        }
        return false;
    }
}
