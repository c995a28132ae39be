package com.gardarel.basiclib.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.gardarel.basiclib.R;
import com.gardarel.basiclib.model.GuserDepart;
import com.gardarel.mobilelib.util.basic.EmptyCheck;

import java.util.List;

/**
 * Adapts GuserDepart objects to the department ExpandableListView of BasicGuserDepartActivity:
 * each department is a group and its getChildren() list supplies the children. Group rows show the
 * expand arrow only for departments that have children, and the group with id "2000000002", the
 * selected-staff entry added by the activity, is painted red. Ids are positions, they are not
 * stable, and every row is inflated fresh without reusing convertView.
 */
public class GuserDeptAdapter extends BaseExpandableListAdapter {

    protected LayoutInflater inflater;
    private Activity activity;

    private List<GuserDepart> departs;

    public GuserDeptAdapter(Activity activity, List<GuserDepart> departs) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
        this.departs = departs;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Assumes the group has children; the list asks only for positions below getChildrenCount,
        // which is 0 for a null or empty child list.
        return departs.get(groupPosition).getChildren().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null department or a null or empty child list counts as no children, so such groups
        // show nothing when expanded.
        if (EmptyCheck.isNotEmpty(departs.get(groupPosition)) && EmptyCheck.isNotEmpty(departs.get(groupPosition).getChildren())) {
            return departs.get(groupPosition).getChildren().size();
        } else {
            return 0;
        }
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View view = inflater.inflate(R.layout.guser_dept_select_two_item, null);
        // 设置部门名称
        String name = departs.get(groupPosition).getChildren().get(childPosition).getName();
        TextView txtName = (TextView) view.findViewById(R.id.txtSelectItem);
        txtName.setText(name);
        return view;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return departs.get(groupPosition).getName();
    }

    @Override
    public int getGroupCount() {
        return departs.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View view = inflater.inflate(R.layout.guser_dept_select_one_item, null);
        ImageView imgDown = (ImageView) view.findViewById(R.id.imgDown);

        if (!EmptyCheck.isNotEmpty(departs.get(groupPosition).getChildren())) {
            // INVISIBLE rather than GONE keeps the arrow's space, so names stay aligned whether or
            // not a group has children.
            imgDown.setVisibility(View.INVISIBLE);
        } else {
            imgDown.setVisibility(View.VISIBLE);
        }
        String name = departs.get(groupPosition).getName();
        TextView txtName = (TextView) view.findViewById(R.id.txtSelectItem);
        txtName.setText(name);
        // Comparing from the literal side avoids a null pointer when a department has no id.
        if ("2000000002".equals(departs.get(groupPosition).getId())) {
            txtName.setTextColor(activity.getResources().getColor(R.color.red));
        } else {
            txtName.setTextColor(activity.getResources().getColor(R.color.common));
        }
        return view;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

}
