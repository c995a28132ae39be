/*
 * Handles message 1 by expanding each group of the category list; any other message code is
 * ignored.
 */
package com.gardarel.basiclib.activity;

import android.os.Handler;
import android.os.Message;

class CategoryExpandHandler extends Handler {
    final JxcSelectCategoryActivity activity;

    CategoryExpandHandler(JxcSelectCategoryActivity jxcSelectCategoryActivity) {
        this.activity = jxcSelectCategoryActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            // The group count comes from categoryAdapter, so the adapter must be set before
            // message 1 arrives, as CategoryLoadCallback does.
            for (int i = 0; i < this.activity.categoryAdapter.getGroupCount(); i++) {
                this.activity.listView.expandGroup(i);
            }
        }
    }
}
