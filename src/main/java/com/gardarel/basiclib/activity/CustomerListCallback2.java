/*
 * Handles the server reply to the supply screen's customer list request. Unlike the other list
 * callbacks, it stores the parsed page in the activity's shared customers field. Code "0" with a
 * "resultList" array either replaces the adapter items or appends them, depending on the load
 * type. Missing data shows the no-data view without retry, and any other code toasts the server's
 * description. Every branch dismisses the loading dialog and ends the pull-to-refresh.
 */
package com.gardarel.basiclib.activity;

import android.app.Activity;

import com.gardarel.basiclib.R;
import com.gardarel.basiclib.model.Customer;
import com.gardarel.mobilelib.util.basic.EmptyCheck;
import com.gardarel.mobilelib.util.http.JsonCallback;
import com.gardarel.mobilelib.util.json.FastJsonUtils;
import com.gardarel.mobilelib.util.json.JsonResult;
import com.gardarel.mobilelib.util.ui.DialogUtils;
import com.gardarel.mobilelib.util.ui.PullRefreshUtils;
import com.gardarel.mobilelib.util.ui.ToastUtils;

class CustomerListCallback2 extends JsonCallback<String> {
    final JxcBasicSupplyListActivity supplyListActivity;
    // "1" replaces the list, any other value appends the loaded page
    final String loadType;

    CustomerListCallback2(JxcBasicSupplyListActivity jxcBasicSupplyListActivity, Activity activity, String loadType) {
        super(activity);
        this.supplyListActivity = jxcBasicSupplyListActivity;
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
                    // The field is overwritten with this page alone. After a load-more it holds
                    // only the newest page, and an empty page replaces it as well.
                    // SmsSendClickListener sends whatever list this field holds.
                    this.supplyListActivity.customers = FastJsonUtils.parseArray(json, Customer.class);
                    if ("1".equals(this.loadType)) {
                        if (EmptyCheck.isNotEmpty(this.supplyListActivity.customers)) {
                            PullRefreshUtils.hideEmpty(this.supplyListActivity.activity, this.supplyListActivity.refreshView);
                            this.supplyListActivity.adapter.setItems(this.supplyListActivity.customers);
                        } else {
                            // On an empty first page the no-data view is shown and the adapter
                            // keeps its old items.
                            PullRefreshUtils.showEmpty(this.supplyListActivity.activity, this.supplyListActivity.refreshView, this.supplyListActivity.getString(R.string.no_data));
                        }
                    } else if (EmptyCheck.isNotEmpty(this.supplyListActivity.customers)) {
                        // SupplyRefreshListener reads hasMore. While it is true, the next pull-up
                        // increments pageIndex and loads again.
                        this.supplyListActivity.hasMore = true;
                        this.supplyListActivity.adapter.addItems(this.supplyListActivity.customers);
                    } else {
                        // False makes the next pull-up skip the request and post
                        // SupplyNoMoreDataRunnable instead.
                        this.supplyListActivity.hasMore = false;
                    }
                    // Reached only when "resultList" is present. The empty-view branches below end
                    // the refresh themselves.
                    this.supplyListActivity.refreshView.onRefreshComplete();
                } else {
                    // When "resultList" is missing, no data is shown even during a load-more, and
                    // hasMore keeps its value.
                    PullRefreshUtils.showEmpty(this.supplyListActivity.activity, this.supplyListActivity.refreshView, this.supplyListActivity.getString(R.string.no_data));
                    this.supplyListActivity.refreshView.onRefreshComplete();
                }
            } else {
                // A "0" code with empty data takes the same no-data path.
                PullRefreshUtils.showEmpty(this.supplyListActivity.activity, this.supplyListActivity.refreshView, this.supplyListActivity.getString(R.string.no_data));
                this.supplyListActivity.refreshView.onRefreshComplete();
            }
        } else {
            // Any other code only toasts the description, leaving the items, customers and hasMore
            // as they were.
            ToastUtils.showShortToast(this.supplyListActivity.activity, result.getDesc());
            this.supplyListActivity.refreshView.onRefreshComplete();
        }
    }
}
