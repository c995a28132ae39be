package com.gardarel.basiclib.activity;

import com.gardarel.mobilelib.view.ClearEditText;

class CategoryClearListener implements ClearEditText.OnClearListener {
    final JxcSelectCategoryActivity activity;

    CategoryClearListener(JxcSelectCategoryActivity jxcSelectCategoryActivity) {
        this.activity = jxcSelectCategoryActivity;
    }

    @Override
    public void onClear() {
        // Clearing the search box puts the full categoryList back in the adapter. It then sends
        // message 1, which CategoryExpandHandler answers by expanding every group.
        this.activity.categoryAdapter.setCategories(this.activity.categoryList);
        this.activity.handler.sendEmptyMessage(1);
    }
}
