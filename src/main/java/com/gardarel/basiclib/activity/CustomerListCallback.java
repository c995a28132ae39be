/*
 * Handles the server reply for the customer list. It first dismisses the loading dialog. On code
 * "0" it pulls the resultList string out of the data, parses it into Customer objects, stores them
 * on the activity and replaces the adapter's items. Any other code shows the reply's description
 * as a toast. Every path, including the early returns, ends with onRefreshComplete so the
 * pull-to-refresh indicator stops.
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

class CustomerListCallback extends JsonCallback<String> {

    final JxcBasicDistributionListActivity activity;

    CustomerListCallback(JxcBasicDistributionListActivity activity, Activity activity1) {
        super(activity1);
        this.activity = activity;
    }

    @Override
    public void onResult(JsonResult jsonResult) {
        // 收起进度对话框
        DialogUtils.dismissLoading();
        if ("0".equals(jsonResult.getCode())) {
            String data = jsonResult.getData();
            // Empty data and an empty resultList both show the no-data text and return before
            // activity.customers is touched, so that field keeps its previous value.
            if (!EmptyCheck.isNotEmpty(data)) {
                PullRefreshUtils.showEmptyText(activity.activity, activity.scrollView, activity.getString(R.string.no_data));
                activity.scrollView.onRefreshComplete();
                return;
            }
            String resultList = FastJsonUtils.getString(data, "resultList", "");
            if (!EmptyCheck.isNotEmpty(resultList)) {
                PullRefreshUtils.showEmptyText(activity.activity, activity.scrollView, activity.getString(R.string.no_data));
                activity.scrollView.onRefreshComplete();
                return;
            }
            // The list is assigned even when it is empty. DistributionListSmsClickListener checks
            // this field to decide whether there is anything to send.
            activity.customers = FastJsonUtils.parseArray(resultList, Customer.class);

            // 空数据处理
            if (EmptyCheck.isNotEmpty(activity.customers)) {
                PullRefreshUtils.clearEmptyText(activity.activity, activity.scrollView);
                activity.adapter.setItems(activity.customers);
            } else {
                PullRefreshUtils.showEmptyText(activity.activity, activity.scrollView, activity.getString(R.string.no_data));
            }
            activity.scrollView.onRefreshComplete();
        } else {
            ToastUtils.showShortToast(activity.activity, jsonResult.getDesc());
            activity.scrollView.onRefreshComplete();
        }
    }
}
