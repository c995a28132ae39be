package com.gardarel.gl.fcloud.ui.fragment;

import android.app.Activity;

import com.gardarel.gl.fcloud.R;
import com.gardarel.gl.fcloud.model.SupplyInf;
import com.gardarel.mobilelib.util.basic.EmptyCheck;
import com.gardarel.mobilelib.util.http.JsonCallback;
import com.gardarel.mobilelib.util.json.FastJsonUtils;
import com.gardarel.mobilelib.util.json.JsonResult;
import com.gardarel.mobilelib.util.ui.DialogUtils;
import com.gardarel.mobilelib.util.ui.PullRefreshUtils;
import com.gardarel.mobilelib.util.ui.ToastUtils;

import java.util.List;

/**
 * Appends one page of supply results to the fragment's list. keyword is the search term the
 * request was made with.
 */
class SupplyListCallback extends JsonCallback<String> {
    final String keyword;
    final MenuSupplyFragment fragment;

    SupplyListCallback(MenuSupplyFragment fragment, Activity activity, String str) {
        super(activity);
        this.fragment = fragment;
        this.keyword = str;
        // JsonCallback's constructor asks for the loading view before the fields above are set.
        showLoading();
    }

    @Override
    public void showLoading() {
        // The progress bar is shown here. The onRefreshComplete calls below stop the pull
        // indicator.
        if (this.fragment != null) {
            DialogUtils.showProgress(this.fragment.activity);
        }
    }

    @Override
    public void onResult(JsonResult result) {
        if ("0".equals(result.getCode())) {
            // Items are read from the resultList key of the data. A missing key gives an empty
            // string to parse.
            List<SupplyInf> supplyInfs = FastJsonUtils.parseArray(FastJsonUtils.getString(result.getData(), "resultList", ""), SupplyInf.class);
            // A non-empty page hides the empty view and is appended, so earlier pages stay. An
            // empty page with a keyword and no earlier results shows the empty view with a retry
            // hook. Otherwise it only toasts that there is no more data.
            if (EmptyCheck.isNotEmpty(supplyInfs)) {
                PullRefreshUtils.hideEmpty(this.fragment.activity, this.fragment.scrollView);
                this.fragment.supplyList.addAll(supplyInfs);
                this.fragment.showSupplyList(this.fragment.supplyList);
            } else if (EmptyCheck.isNotEmpty(this.keyword) && this.fragment.supplyList.isEmpty()) {
                this.fragment.supplyList.addAll(supplyInfs);
                this.fragment.showSupplyList(this.fragment.supplyList);
                PullRefreshUtils.showEmpty(this.fragment.activity, this.fragment.scrollView, this.fragment.getString(R.string.no_data), this.fragment.retryListener);
            } else {
                ToastUtils.showShortToast(this.fragment.activity, "没有更多的数据");
            }
            // Every result path ends the refresh, or the pull indicator keeps spinning.
            this.fragment.scrollView.onRefreshComplete();
            return;
        }
        ToastUtils.showShortToast(this.fragment.activity, result.getDesc());
        this.fragment.scrollView.onRefreshComplete();
    }

    @Override
    public void handleError(Throwable ex, boolean isOnCallback) {
        // Request errors also end the refresh, after the base handler has run.
        super.handleError(ex, isOnCallback);
        this.fragment.scrollView.onRefreshComplete();
    }
}
