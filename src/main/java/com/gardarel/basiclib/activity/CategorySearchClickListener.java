/*
 * Filters the category tree by name prefix. A non-empty trimmed query builds one synthetic group,
 * 搜索结果, holding each child category from every top-level group whose name starts with the query.
 * That group is shown in place of the full tree. A blank query restores categoryList and
 * re-expands the groups.
 */
package com.gardarel.basiclib.activity;

import android.view.View;

import com.gardarel.basiclib.model.Category;
import com.gardarel.mobilelib.util.basic.EmptyCheck;
import com.gardarel.mobilelib.util.ui.ToastUtils;

import java.util.ArrayList;

class CategorySearchClickListener implements View.OnClickListener {
    final JxcSelectCategoryActivity activity;

    CategorySearchClickListener(JxcSelectCategoryActivity jxcSelectCategoryActivity) {
        this.activity = jxcSelectCategoryActivity;
    }

    @Override
    public void onClick(View v) {
        String search = this.activity.searchEdit.getText().toString().trim();
        if (EmptyCheck.isNotEmpty(search)) {
            this.activity.category = new Category();
            this.activity.category.setName("搜索结果");
            this.activity.category.setChildLevel(null);
            this.activity.category.setChildLevel(new ArrayList());
            // searchResults is cleared and reused on each search, so it holds just this one group
            // at index 0.
            this.activity.searchResults.clear();
            this.activity.searchResults.add(this.activity.category);
            if (EmptyCheck.isNotEmpty(this.activity.categoryList)) {
                for (Category c : this.activity.categoryList) {
                    for (Category child : c.getChildLevel()) {
                        // Matching uses case-sensitive String.startsWith: the query "Ca" matches
                        // "Cable" but not "cable" or "Big Ca".
                        if (child.getName().startsWith(search)) {
                            ((Category) this.activity.searchResults.get(0)).getChildLevel().add(child);
                        }
                    }
                }
                // With no matches the adapter keeps what it showed and only a toast appears. When
                // categoryList is empty, nothing happens at all.
                if (((Category) this.activity.searchResults.get(0)).getChildLevel().size() > 0) {
                    this.activity.categoryAdapter.setCategories(this.activity.searchResults);
                    return;
                } else {
                    ToastUtils.showShortToast(this.activity.activity, "没有搜索到结果");
                    return;
                }
            }
            return;
        }
        this.activity.categoryAdapter.setCategories(this.activity.categoryList);
        this.activity.handler.sendEmptyMessage(1);
    }
}
