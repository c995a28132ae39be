/*
 * Handles the server reply to the product list request and updates the product screen's
 * pull-to-refresh list. With code "0", the "resultList" array inside the data is parsed into
 * Product items, which replace or extend productAdapter according to the load type. An empty list
 * or missing data shows the no-data view, and any other code toasts the server's description.
 * Every branch dismisses the loading dialog and ends the refresh.
 */
package com.gardarel.basiclib.activity;

import android.app.Activity;

import com.gardarel.basiclib.R;
import com.gardarel.basiclib.model.Product;
import com.gardarel.mobilelib.util.basic.EmptyCheck;
import com.gardarel.mobilelib.util.http.JsonCallback;
import com.gardarel.mobilelib.util.json.FastJsonUtils;
import com.gardarel.mobilelib.util.json.JsonResult;
import com.gardarel.mobilelib.util.ui.DialogUtils;
import com.gardarel.mobilelib.util.ui.PullRefreshUtils;
import com.gardarel.mobilelib.util.ui.ToastUtils;

import java.util.List;

class ProductListCallback extends JsonCallback<String> {
    final JxcBasicProductListActivity productListActivity;
    // "1" replaces the list, any other value appends the loaded page
    final String loadType;

    ProductListCallback(JxcBasicProductListActivity jxcBasicProductListActivity, Activity activity, String loadType) {
        super(activity);
        this.productListActivity = jxcBasicProductListActivity;
        this.loadType = loadType;
    }

    @Override
    public void onResult(JsonResult result) {
        DialogUtils.dismissLoading();
        if ("0".equals(result.getCode())) {
            String json = result.getData();
            if (EmptyCheck.isNotEmpty(json)) {
                json = FastJsonUtils.getString(json, "resultList", "");
                if (EmptyCheck.isNotEmpty(json)) {
                    // The parsed list is checked once for emptiness, and that check decides the
                    // outcome in both load modes.
                    List<Product> products = FastJsonUtils.parseArray(json, Product.class);
                    if ("1".equals(this.loadType)) {
                        if (EmptyCheck.isNotEmpty(products)) {
                            PullRefreshUtils.hideEmpty(this.productListActivity.activity, this.productListActivity.refreshView);
                            this.productListActivity.productAdapter.setItems(products);
                        } else {
                            // On an empty first page the no-data view appears and productAdapter
                            // keeps any rows it already showed.
                            PullRefreshUtils.showEmpty(this.productListActivity.activity, this.productListActivity.refreshView, this.productListActivity.getString(R.string.no_data));
                        }
                    } else if (EmptyCheck.isNotEmpty(products)) {
                        // A non-empty appended page keeps hasMore true, so a further page can be
                        // requested.
                        this.productListActivity.hasMore = true;
                        this.productListActivity.productAdapter.addItems(products);
                    } else {
                        // An empty appended page sets hasMore to false and adds nothing to the
                        // adapter.
                        this.productListActivity.hasMore = false;
                    }
                    // Reached only when "resultList" was present. The empty-view branches below end
                    // the refresh themselves.
                    this.productListActivity.refreshView.onRefreshComplete();
                    return;
                }
                // When "resultList" is missing, no data is shown even during a load-more, and
                // hasMore keeps its value.
                PullRefreshUtils.showEmpty(this.productListActivity.activity, this.productListActivity.refreshView, this.productListActivity.getString(R.string.no_data));
                this.productListActivity.refreshView.onRefreshComplete();
                return;
            }
            // A "0" code with empty data is handled like a missing list.
            PullRefreshUtils.showEmpty(this.productListActivity.activity, this.productListActivity.refreshView, this.productListActivity.getString(R.string.no_data));
            this.productListActivity.refreshView.onRefreshComplete();
            return;
        }
        // Any code other than "0" toasts the description and leaves the list and hasMore
        // unchanged.
        ToastUtils.showShortToast(this.productListActivity.activity, result.getDesc());
        this.productListActivity.refreshView.onRefreshComplete();
    }
}
