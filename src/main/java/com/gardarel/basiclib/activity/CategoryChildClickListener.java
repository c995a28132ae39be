/*
 * Returns the tapped category to whoever opened the picker. The child at the clicked group and
 * child position is read from the activity's categoryAdapter, put in the extra "category", and the
 * screen is closed.
 */
package com.gardarel.basiclib.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import com.gardarel.basiclib.model.Category;

class CategoryChildClickListener implements ExpandableListView.OnChildClickListener {
    final JxcSelectCategoryActivity activity;

    CategoryChildClickListener(JxcSelectCategoryActivity jxcSelectCategoryActivity) {
        this.activity = jxcSelectCategoryActivity;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        Category cat = (Category) this.activity.categoryAdapter.getChild(groupPosition, childPosition);
        Intent intent = new Intent();
        intent.putExtra("category", cat);
        // -1 equals Activity.RESULT_OK, so the caller's onActivityResult sees a success that
        // carries the category.
        this.activity.setResult(-1, intent);
        this.activity.activity.finish();
        return false;
    }
}
