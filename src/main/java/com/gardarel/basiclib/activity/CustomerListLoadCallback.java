/*
 * Applies one page of the customer list reply to the list screen's adapter, empty view and paging
 * flag. A code of "0" counts as success, and the data must hold a resultList string that is parsed
 * into Customer objects. loadType chooses the mode: "1" replaces the rows, and any other value
 * appends them and updates hasMore. Every branch ends the pull indicator.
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

class CustomerListLoadCallback extends JsonCallback<String> {
    /**
     * "1" means a fresh load from the first page and "2" means appending the next page, as passed
     * by CustomerListRefreshListener.
     */
    final String loadType;
    final JxcBasicCustomerListActivity customerListActivity;

    CustomerListLoadCallback(JxcBasicCustomerListActivity activity, Activity activity2, String loadType) {
        super(activity2);
        this.customerListActivity = activity;
        this.loadType = loadType;
    }

    @Override
    public void onResult(JsonResult result) {
        DialogUtils.dismissLoading();
        if ("0".equals(result.getCode())) {
            String str = result.getData();
            if (EmptyCheck.hasText(str)) {
                str = FastJsonUtils.getString(str, "resultList", "");
                if (EmptyCheck.hasText(str)) {
                    // The parsed page overwrites the screen's customers field, so after a
                    // load-more it holds only the latest page, not every row in the adapter.
                    customerListActivity.customers = FastJsonUtils.parseArray(str, Customer.class);
                    if ("1".equals(loadType)) {
                        // Example: a fresh load of 3 customers hides the empty view and shows
                        // those 3. A fresh load of 0 shows the no_data text and leaves the
                        // adapter's old rows in place.
                        if (EmptyCheck.hasItems(customerListActivity.customers)) {
                            PullRefreshUtils.hideEmpty(customerListActivity.activity, customerListActivity.refreshScrollView);
                            customerListActivity.adapter.setItems(customerListActivity.customers);
                        } else {
                            PullRefreshUtils.showEmpty(customerListActivity.activity, customerListActivity.refreshScrollView,
                                    customerListActivity.getString(R.string.no_data));
                        }
                    } else {
                        if (EmptyCheck.hasItems(customerListActivity.customers)) {
                            // An empty appended page sets hasMore false, so the next pull-up makes
                            // no request and shows the no-more-data toast instead.
                            customerListActivity.hasMore = true;
                            customerListActivity.adapter.addItems(customerListActivity.customers);
                        } else {
                            customerListActivity.hasMore = false;
                        }
                    }
                    customerListActivity.refreshScrollView.onRefreshComplete();
                } else {
                    // Missing resultList text or missing data both show the empty view, whatever
                    // the load type.
                    PullRefreshUtils.showEmpty(customerListActivity.activity, customerListActivity.refreshScrollView,
                            customerListActivity.getString(R.string.no_data));
                    customerListActivity.refreshScrollView.onRefreshComplete();
                }
            } else {
                PullRefreshUtils.showEmpty(customerListActivity.activity, customerListActivity.refreshScrollView,
                        customerListActivity.getString(R.string.no_data));
                customerListActivity.refreshScrollView.onRefreshComplete();
            }
        } else {
            // On a non-zero code, the server description is shown, the list is left unchanged and
            // the pull ends.
            ToastUtils.showShortToast(customerListActivity.activity, result.getDesc());
            customerListActivity.refreshScrollView.onRefreshComplete();
        }
    }
}
