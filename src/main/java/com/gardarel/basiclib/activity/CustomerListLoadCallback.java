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

/**
 * loadType "1" replaces the list or shows the empty view. Any other value appends a page and
 * updates hasMore.
 */
class CustomerListLoadCallback extends JsonCallback<String> {
    final String loadType;
    final JxcBasicCustomerListActivity activity2;

    CustomerListLoadCallback(JxcBasicCustomerListActivity activity, Activity activity2, String loadType) {
        super(activity2);
        this.activity2 = activity;
        this.loadType = loadType;
    }

    @Override
    public void onResult(JsonResult result) {
        DialogUtils.dismissLoading();
        if ("0".equals(result.getCode())) {
            String str = result.getData();
            if (EmptyCheck.hasText(str)) {
                // If data or resultList is missing or blank, the empty view shows, whatever the
                // load type.
                str = FastJsonUtils.getString(str, "resultList", "");
                if (EmptyCheck.hasText(str)) {
                    // Overwrites customers with this batch alone, so it never holds more than one
                    // page.
                    activity2.customers = FastJsonUtils.parseArray(str, Customer.class);
                    if ("1".equals(loadType)) {
                        if (EmptyCheck.hasItems(activity2.customers)) {
                            PullRefreshUtils.hideEmpty(activity2.activity, activity2.refreshScrollView);
                            activity2.adapter.setItems(activity2.customers);
                        } else {
                            PullRefreshUtils.showEmpty(activity2.activity, activity2.refreshScrollView,
                                    activity2.getString(R.string.no_data));
                        }
                    } else {
                        if (EmptyCheck.hasItems(activity2.customers)) {
                            // An empty page stops further pull-up loads until a pull-down sets
                            // hasMore again.
                            activity2.hasMore = true;
                            activity2.adapter.addItems(activity2.customers);
                        } else {
                            activity2.hasMore = false;
                        }
                    }
                    // Ends the spinner for both load types once resultList has been parsed.
                    activity2.refreshScrollView.onRefreshComplete();
                } else {
                    PullRefreshUtils.showEmpty(activity2.activity, activity2.refreshScrollView,
                            activity2.getString(R.string.no_data));
                }
            } else {
                PullRefreshUtils.showEmpty(activity2.activity, activity2.refreshScrollView,
                        activity2.getString(R.string.no_data));
            }
        } else {
            // On a non-zero code, the server description is shown, the list is left unchanged and
            // the pull ends.
            ToastUtils.showShortToast(activity2.activity, result.getDesc());
            activity2.refreshScrollView.onRefreshComplete();
        }
    }
}
