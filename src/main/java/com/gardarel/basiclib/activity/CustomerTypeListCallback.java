/*
 * Handles the server reply to the customer-type list request and updates the picker's
 * pull-to-refresh list. With code "0", the "resultList" array inside the data is parsed into
 * CustomerType items. These replace or extend the adapter contents according to the load type
 * chosen by CustomerTypeRefreshListener. Missing data shows the no-data view, and any other code
 * toasts the server's description. Every branch dismisses the loading dialog and ends the refresh.
 */
package com.gardarel.basiclib.activity;

import android.app.Activity;

import com.gardarel.basiclib.R;
import com.gardarel.basiclib.model.CustomerType;
import com.gardarel.mobilelib.util.basic.EmptyCheck;
import com.gardarel.mobilelib.util.http.JsonCallback;
import com.gardarel.mobilelib.util.json.FastJsonUtils;
import com.gardarel.mobilelib.util.json.JsonResult;
import com.gardarel.mobilelib.util.ui.DialogUtils;
import com.gardarel.mobilelib.util.ui.PullRefreshUtils;
import com.gardarel.mobilelib.util.ui.ToastUtils;

import java.util.List;

class CustomerTypeListCallback extends JsonCallback<String> {
    final JxcCustomerTypeActivity customerTypeActivity;
    // "1" replaces the list, any other value appends the loaded page
    final String loadType;

    CustomerTypeListCallback(JxcCustomerTypeActivity jxcCustomerTypeActivity, Activity activity, String loadType) {
        super(activity);
        this.customerTypeActivity = jxcCustomerTypeActivity;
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
                    // Parsing happens before the load type is checked, so both modes share the
                    // same empty check on the parsed list.
                    List<CustomerType> customerTypes = FastJsonUtils.parseArray(json, CustomerType.class);
                    if ("1".equals(this.loadType)) {
                        if (EmptyCheck.isNotEmpty(customerTypes)) {
                            PullRefreshUtils.hideEmpty(this.customerTypeActivity.activity, this.customerTypeActivity.refreshView);
                            this.customerTypeActivity.adapter.setItems(customerTypes);
                        } else {
                            // On an empty first page the no-data view is shown and the adapter
                            // items are left as they were.
                            PullRefreshUtils.showEmpty(this.customerTypeActivity.activity, this.customerTypeActivity.refreshView, this.customerTypeActivity.getString(R.string.no_data));
                        }
                    } else if (EmptyCheck.isNotEmpty(customerTypes)) {
                        // True lets the next pull-up increment pageIndex and load again. For
                        // example, after page 0 and a non-empty page 1, the next pull-up asks with
                        // pageIndex 2.
                        this.customerTypeActivity.hasMore = true;
                        this.customerTypeActivity.adapter.addItems(customerTypes);
                    } else {
                        // False makes the next pull-up post CustomerTypeNoMoreDataRunnable instead
                        // of sending a request.
                        this.customerTypeActivity.hasMore = false;
                    }
                    // Reached only when "resultList" is present. The empty-view branches below end
                    // the refresh themselves.
                    this.customerTypeActivity.refreshView.onRefreshComplete();
                    return;
                }
                // When "resultList" is missing, no data is shown even during a load-more, and
                // hasMore keeps its value.
                PullRefreshUtils.showEmpty(this.customerTypeActivity.activity, this.customerTypeActivity.refreshView, this.customerTypeActivity.getString(R.string.no_data));
                this.customerTypeActivity.refreshView.onRefreshComplete();
                return;
            }
            // A "0" code with empty data takes the same no-data path.
            PullRefreshUtils.showEmpty(this.customerTypeActivity.activity, this.customerTypeActivity.refreshView, this.customerTypeActivity.getString(R.string.no_data));
            this.customerTypeActivity.refreshView.onRefreshComplete();
            return;
        }
        // Any other code only shows a toast, and the adapter and hasMore stay unchanged.
        ToastUtils.showShortToast(this.customerTypeActivity.activity, result.getDesc());
        this.customerTypeActivity.refreshView.onRefreshComplete();
    }
}
