package com.gardarel.basiclib.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.gardarel.basiclib.R;
import com.gardarel.basiclib.model.Category;

import java.util.List;

/**
 * Adapts a list of Category objects to an ExpandableListView: each category is a group and its
 * getChildLevel() list supplies the children. Group and child ids are just their positions, and
 * hasStableIds is false. Every row view is inflated anew with a null parent, ignoring convertView,
 * and setCategories swaps the list and triggers a redraw.
 */
public class CategoryListAdapter extends BaseExpandableListAdapter {

    protected LayoutInflater inflater;
    private Activity activity;

    private List<Category> categories;

    public CategoryListAdapter(Activity activity, List<Category> categories) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
        this.categories = categories;
    }

    public void setCategories(List<Category> categories) {
        this.categories = categories;
        notifyDataSetChanged();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // There is no null check here or in getChildrenCount, so every category must carry a
        // non-null child list.
        return categories.get(groupPosition).getChildLevel().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return categories.get(groupPosition).getChildLevel().size();
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View view = inflater.inflate(R.layout.select_child_list_item, null);
        // 设置分类
        String name = "· " + categories.get(groupPosition).getChildLevel().get(childPosition).getName();
        TextView txtName = (TextView) view.findViewById(R.id.txtSelectItem);
        txtName.setText(name);
        return view;
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Returns the group's name, not the Category object.
        return categories.get(groupPosition).getName();
    }

    @Override
    public int getGroupCount() {
        return categories.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View view = inflater.inflate(R.layout.select_list_item, null);
        String name = categories.get(groupPosition).getName();
        TextView txtName = (TextView) view.findViewById(R.id.txtSelectItem);
        txtName.setText(name);
        return view;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child is selectable, so child-click listeners fire for each child row.
        return true;
    }

}
