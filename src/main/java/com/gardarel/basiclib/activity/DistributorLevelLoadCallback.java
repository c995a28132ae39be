/*
 * Applies a level-list reply to the distributor level screen. A failure code shows the server's
 * message, and an empty body or empty "resultList" shows the empty view. Otherwise the parsed
 * levels replace the list when loadType is "1", from a pull-down, or are appended for any other
 * type, which also sets hasMore for DistributorLevelRefreshListener. Every path closes the
 * progress dialog and ends the pull-to-refresh animation.
 */
package com.gardarel.basiclib.activity;

import android.app.Activity;

import com.gardarel.basiclib.R;
import com.gardarel.basiclib.model.DistributonLevel;
import com.gardarel.mobilelib.util.basic.EmptyCheck;
import com.gardarel.mobilelib.util.http.JsonCallback;
import com.gardarel.mobilelib.util.json.FastJsonUtils;
import com.gardarel.mobilelib.util.json.JsonResult;
import com.gardarel.mobilelib.util.ui.DialogUtils;
import com.gardarel.mobilelib.util.ui.PullRefreshUtils;
import com.gardarel.mobilelib.util.ui.ToastUtils;

import java.util.List;

class DistributorLevelLoadCallback extends JsonCallback<String> {
    final JxcBasicDistributorLevelActivity distributorLevelActivity;
    /**
     * "1" means a pull-down refresh, as sent by DistributorLevelRefreshListener; "2" and any other
     * value are treated as a next-page load.
     */
    final String loadType;

    DistributorLevelLoadCallback(JxcBasicDistributorLevelActivity activity, Activity activity1, String loading) {
        super(activity1);
        this.distributorLevelActivity = activity;
        this.loadType = loading;
    }

    @Override
    public void onResult(JsonResult result) {
        DialogUtils.dismissProgress();
        // 0-数据请求成功
        if ("0".equals(result.getCode())) {
            String data = result.getData();
            // An empty data body or an empty "resultList" shows the empty view, ends the refresh
            // and returns early.
            if (!EmptyCheck.isNotEmpty(data)) {
                PullRefreshUtils.showEmptyView(distributorLevelActivity.activity, distributorLevelActivity.scrollView, distributorLevelActivity.getString(R.string.no_data));
                distributorLevelActivity.scrollView.onRefreshComplete();
                return;
            }

            String levelsStr = FastJsonUtils.getString(data, "resultList", "");
            if (!EmptyCheck.isNotEmpty(levelsStr)) {
                PullRefreshUtils.showEmptyView(distributorLevelActivity.activity, distributorLevelActivity.scrollView, distributorLevelActivity.getString(R.string.no_data));
                distributorLevelActivity.scrollView.onRefreshComplete();
                return;
            }
            List<DistributonLevel> items = FastJsonUtils.parseArray(levelsStr, DistributonLevel.class);
            // 请求成功，如果为下拉刷新
            if ("1".equals(loadType)) {
                // 如果下拉刷新数据不为空
                if (EmptyCheck.isNotEmpty(items)) {
                    PullRefreshUtils.hideEmptyView(distributorLevelActivity.activity, distributorLevelActivity.scrollView);
                    // The activity's levels list is cleared and refilled together with the
                    // adapter. The delete listeners index into levels using adapter positions, so
                    // both must keep the same order.
                    distributorLevelActivity.levels.clear();
                    // 加入到数据源
                    distributorLevelActivity.levels.addAll(items);
                    distributorLevelActivity.adapter.setItems(items);
                } else {
                    // An empty refresh shows the empty view but leaves the previous levels in the
                    // list.
                    PullRefreshUtils.showEmptyView(distributorLevelActivity.activity, distributorLevelActivity.scrollView, distributorLevelActivity.getString(R.string.no_data));
                }
            }
            // 如果为上拉加载数据
            else {
                // 是否还有更多数据
                if (EmptyCheck.isNotEmpty(items)) {
                    // Any page that returns rows keeps hasMore true, and the first page that comes
                    // back empty sets it false, which stops further pull-up requests.
                    distributorLevelActivity.hasMore = true;
                    distributorLevelActivity.levels.addAll(items);
                    distributorLevelActivity.adapter.addItems(items);
                } else {
                    distributorLevelActivity.hasMore = false;
                }
            }
            // 通知下拉加载更多操作已完成
            distributorLevelActivity.scrollView.onRefreshComplete();
        }
        // 请求失败
        else {
            ToastUtils.showShortToast(distributorLevelActivity.activity, result.getDesc());
            distributorLevelActivity.scrollView.onRefreshComplete();
        }
    }
}
