/*
 * Handles the server reply for the depot list, covering both a fresh load and a next-page load,
 * told apart by the requestType given at construction. It dismisses the loading dialog, then on
 * code "0" extracts and parses resultList. Request type "1" replaces the adapter's items; any
 * other type appends them and updates hasNextPage. Failures toast the server's description. Every
 * path ends with onRefreshComplete.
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

/**
 * Depots callback
 */
class DepotsListCallback extends JsonCallback<String> {
	final JxcBasicDepotsListActivity depotsListActivity;
	/**
	 * "1" marks a first-page load from a pull-down; DepotsRefreshListener passes "2" for pull-up
	 * paging.
	 */
	final String requestType;

	DepotsListCallback(JxcBasicDepotsListActivity depotsListActivity, Activity activity, String requestType) {
		super(activity);
		this.depotsListActivity = depotsListActivity;
		this.requestType = requestType;
	}

	@Override
	public void onResult(JsonResult jsonResult) {
		// 收起进度对话框
		DialogUtils.dismissLoading();
		if ("0".equals(jsonResult.getCode())) {
			String data = jsonResult.getData();
			// On empty data or an empty resultList the method returns early, leaving the list and
			// hasNextPage unchanged, even during a page load.
			if (!EmptyCheck.isNotEmpty(data)) {
				PullRefreshUtils.showEmptyText(depotsListActivity.activity, depotsListActivity.refreshScrollView, depotsListActivity.getString(R.string.no_data));
				depotsListActivity.refreshScrollView.onRefreshComplete();
				return;
			}
			String resultList = FastJsonUtils.getString(data, "resultList", "");
			if (!EmptyCheck.isNotEmpty(resultList)) {
				PullRefreshUtils.showEmptyText(depotsListActivity.activity, depotsListActivity.refreshScrollView, depotsListActivity.getString(R.string.no_data));
				depotsListActivity.refreshScrollView.onRefreshComplete();
				return;
			}
			List<Depots> dataList = FastJsonUtils.parseArray(resultList, Depots.class);
			// 空数据处理
			if ("1".equals(requestType)) {
				if (EmptyCheck.isNotEmpty(dataList)) {
					PullRefreshUtils.clearEmptyText(depotsListActivity.activity, depotsListActivity.refreshScrollView);
					depotsListActivity.adapter.setItems(dataList);
				} else {
                    PullRefreshUtils.showEmptyText(depotsListActivity.activity, depotsListActivity.refreshScrollView, depotsListActivity.getString(R.string.no_data));
				}
			}
			// 显示更多
			else {
				if (EmptyCheck.isNotEmpty(dataList)) {
					// A non-empty page keeps paging open. An empty page closes it, so the next
					// pull-up only shows the no-more-data toast.
					depotsListActivity.hasNextPage = true;
					depotsListActivity.adapter.addItems(dataList);
				} else {
					depotsListActivity.hasNextPage = false;
				}
			}
			depotsListActivity.refreshScrollView.onRefreshComplete();
		}
		// 返回错误
		else {
			ToastUtils.showShortToast(depotsListActivity.activity, jsonResult.getDesc());
			depotsListActivity.refreshScrollView.onRefreshComplete();
		}
	}
}
