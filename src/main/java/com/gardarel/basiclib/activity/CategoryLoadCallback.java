/*
 * Handles the category list response for the category picker. After the loading dialog closes,
 * code "0" parses data as a JSON array of Category into categoryList. That list is wrapped in a
 * new CategoryListAdapter on listView, and the handler is asked to expand all groups. Empty data
 * or an empty parsed list shows the no-data view instead, and any other code shows the server's
 * desc in a toast.
 */
package com.gardarel.basiclib.activity;

import android.app.Activity;

import com.gardarel.basiclib.R;
import com.gardarel.basiclib.adapter.CategoryListAdapter;
import com.gardarel.basiclib.model.Category;
import com.gardarel.mobilelib.util.basic.EmptyCheck;
import com.gardarel.mobilelib.util.http.JsonCallback;
import com.gardarel.mobilelib.util.json.FastJsonUtils;
import com.gardarel.mobilelib.util.json.JsonResult;
import com.gardarel.mobilelib.util.ui.DialogUtils;
import com.gardarel.mobilelib.util.ui.PullRefreshUtils;
import com.gardarel.mobilelib.util.ui.ToastUtils;

class CategoryLoadCallback extends JsonCallback<String> {
    final JxcSelectCategoryActivity activity;

    CategoryLoadCallback(JxcSelectCategoryActivity jxcSelectCategoryActivity, Activity activity) {
        super(activity);
        this.activity = jxcSelectCategoryActivity;
    }

    @Override
    public void onResult(JsonResult Result) {
        // The dialog is dismissed first, so it closes on every outcome: success, empty or error.
        DialogUtils.dismissLoading();
        if ("0".equals(Result.getCode())) {
            String data = Result.getData();
            if (EmptyCheck.isNotEmpty(data)) {
                this.activity.categoryList = FastJsonUtils.parseArray(data, Category.class);
                if (EmptyCheck.isNotEmpty(this.activity.categoryList)) {
                    this.activity.categoryAdapter = new CategoryListAdapter(this.activity.activity, this.activity.categoryList);
                    this.activity.listView.setAdapter(this.activity.categoryAdapter);
                    // Message 1 goes out only after setAdapter, because the expand step reads its
                    // group count from categoryAdapter.
                    this.activity.handler.sendEmptyMessage(1);
                    return;
                }
                PullRefreshUtils.showEmptyView(this.activity.activity, this.activity.listView, this.activity.getString(R.string.no_data));
                return;
            }
            PullRefreshUtils.showEmptyView(this.activity.activity, this.activity.listView, this.activity.getString(R.string.no_data));
            return;
        }
        ToastUtils.showShortToast(this.activity.activity, Result.getDesc());
    }
}
