/*
 * Applies one page of the depots list response to the pull-to-refresh screen. The type comes from
 * the refresh listener: "1" for a pull-down reload, "2" for a pull-up next page. On code "0", the
 * resultList field of data is parsed as Depots and either replaces the adapter's items or is
 * appended to them. Missing data or a missing resultList shows the no-data view, and any other
 * code toasts the server's desc. Every path ends with onRefreshComplete, so the spinner stops.
 */
package com.gardarel.basiclib.activity;

import android.app.Activity;

import com.gardarel.basiclib.R;
import com.gardarel.basiclib.model.Depots;
import com.gardarel.mobilelib.util.basic.EmptyCheck;
import com.gardarel.mobilelib.util.http.JsonCallback;
import com.gardarel.mobilelib.util.json.FastJsonUtils;
import com.gardarel.mobilelib.util.json.JsonResult;
import com.gardarel.mobilelib.util.ui.DialogUtils;
import com.gardarel.mobilelib.util.ui.PullRefreshUtils;
import com.gardarel.mobilelib.util.ui.ToastUtils;

import java.util.List;

class DepotsLoadCallback extends JsonCallback<String> {
    final JxcSelectDepotsActivity activity;
    /**
     * Page mode of the request this callback answers; the only value it is compared against is
     * "1".
     */
    final String type;

    DepotsLoadCallback(JxcSelectDepotsActivity jxcSelectDepotsActivity, Activity activity, String str) {
        super(activity);
        this.activity = jxcSelectDepotsActivity;
        this.type = str;
    }

    @Override
    public void onResult(JsonResult Result) {
        DialogUtils.dismissLoading();
        if ("0".equals(Result.getCode())) {
            String data = Result.getData();
            if (EmptyCheck.isNotEmpty(data)) {
                String jsonString = FastJsonUtils.getString(data, "resultList", "");
                if (EmptyCheck.isNotEmpty(jsonString)) {
                    List<Depots> depotsList = FastJsonUtils.parseArray(jsonString, Depots.class);
                    // "1" reloads the first page, anything else appends the next page
                    if ("1".equals(this.type)) {
                        // A reload that returns an empty page shows the no-data view and leaves
                        // the previous items in the adapter.
                        if (EmptyCheck.isNotEmpty(depotsList)) {
                            PullRefreshUtils.hideEmptyView(this.activity.activity, this.activity.refreshView);
                            this.activity.adapter.setItems(depotsList);
                        } else {
                            PullRefreshUtils.showEmptyView(this.activity.activity, this.activity.refreshView, this.activity.getString(R.string.no_data));
                        }
                    } else if (EmptyCheck.isNotEmpty(depotsList)) {
                        // hasMore follows the last page: non-empty keeps paging, empty stops it,
                        // so the next pull-up shows the no-more-data toast.
                        this.activity.hasMore = true;
                        this.activity.adapter.addItems(depotsList);
                    } else {
                        this.activity.hasMore = false;
                    }
                    this.activity.refreshView.onRefreshComplete();
                    return;
                }
                // A missing resultList shows the no-data view even on a pull-up page. An empty
                // parsed list, by contrast, only clears hasMore.
                PullRefreshUtils.showEmptyView(this.activity.activity, this.activity.refreshView, this.activity.getString(R.string.no_data));
                this.activity.refreshView.onRefreshComplete();
                return;
            }
            PullRefreshUtils.showEmptyView(this.activity.activity, this.activity.refreshView, this.activity.getString(R.string.no_data));
            this.activity.refreshView.onRefreshComplete();
            return;
        }
        ToastUtils.showShortToast(this.activity.activity, Result.getDesc());
        this.activity.refreshView.onRefreshComplete();
    }
}
