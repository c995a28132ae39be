/*
 * Applies one page of the delivery list reply to the list screen's adapter, empty view and paging
 * flag. Code "0" counts as success, and the data's resultList string is parsed into Delivery
 * objects. loadType "1" replaces the rows, and any other value appends them and updates hasMore.
 * The pull indicator is ended on every branch.
 */
package com.gardarel.basiclib.activity;

import android.app.Activity;

import com.gardarel.basiclib.R;
import com.gardarel.basiclib.model.Delivery;
import com.gardarel.mobilelib.util.basic.EmptyCheck;
import com.gardarel.mobilelib.util.http.JsonCallback;
import com.gardarel.mobilelib.util.json.FastJsonUtils;
import com.gardarel.mobilelib.util.json.JsonResult;
import com.gardarel.mobilelib.util.ui.DialogUtils;
import com.gardarel.mobilelib.util.ui.PullRefreshUtils;
import com.gardarel.mobilelib.util.ui.ToastUtils;

import java.util.List;

class DeliveryListLoadCallback extends JsonCallback<String> {
    /**
     * "1" means a fresh load and "2" means appending the next page, as passed by
     * DeliveryListRefreshListener.
     */
    final String loadType;
    final JxcBasicDeliveryListActivity deliveryListActivity;

    DeliveryListLoadCallback(JxcBasicDeliveryListActivity activity, Activity activity2, String loadType) {
        super(activity2);
        this.deliveryListActivity = activity;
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
                    // The parsed page stays local to this call and is only handed to the adapter;
                    // no field of the screen keeps it.
                    List<Delivery> stocks = FastJsonUtils.parseArray(str,
                            Delivery.class);
                    if ("1".equals(loadType)) {
                        // Example: a fresh load of 4 deliveries hides the empty view and shows
                        // those 4. A fresh load of 0 shows the no_data text and keeps the
                        // adapter's earlier rows.
                        if (EmptyCheck.hasItems(stocks)) {
                            PullRefreshUtils.hideEmpty(deliveryListActivity.activity, deliveryListActivity.refreshScrollView);
                            deliveryListActivity.adapter.setItems(stocks);
                        } else {
                            PullRefreshUtils.showEmpty(deliveryListActivity.activity, deliveryListActivity.refreshScrollView,
                                    deliveryListActivity.getString(R.string.no_data));
                        }
                    } else {
                        // An empty appended page sets hasMore false, so the next pull-up stops
                        // requesting and shows the no-more-data toast.
                        if (EmptyCheck.hasItems(stocks)) {
                            deliveryListActivity.hasMore = true;
                            deliveryListActivity.adapter.addItems(stocks);
                        } else {
                            deliveryListActivity.hasMore = false;
                        }
                    }
                    deliveryListActivity.refreshScrollView.onRefreshComplete();
                } else {
                    // Missing resultList text or missing data shows the empty view, whatever the
                    // load type.
                    PullRefreshUtils.showEmpty(deliveryListActivity.activity, deliveryListActivity.refreshScrollView,
                            deliveryListActivity.getString(R.string.no_data));
                    deliveryListActivity.refreshScrollView.onRefreshComplete();
                }
            } else {
                PullRefreshUtils.showEmpty(deliveryListActivity.activity, deliveryListActivity.refreshScrollView,
                        deliveryListActivity.getString(R.string.no_data));
                deliveryListActivity.refreshScrollView.onRefreshComplete();
            }
        } else {
            // A non-zero code shows the server's description, leaves the rows as they are and ends
            // the pull.
            ToastUtils.showShortToast(deliveryListActivity.activity, result.getDesc());
            deliveryListActivity.refreshScrollView.onRefreshComplete();
        }
    }
}
