/*
 * Clears the search name, class id and search text, then opens the search screen under request
 * code 80003, so each search starts from empty.
 */
package com.gardarel.basiclib.activity;

import android.view.View;

// 进入搜索
class ProductSearchOpenClickListener implements View.OnClickListener {
    final JxcBasicProductListActivity activity;

    ProductSearchOpenClickListener(JxcBasicProductListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.searchName = "";
        activity.classId = "";
        activity.searchEdit.setText("");
        activity.startActivityForResult(JxcBasicProductSearchActivity.class, 80003);
    }
}
