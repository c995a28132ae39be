/*
 * Handles the server reply for one page of purchase listings and merges it into the fragment's
 * shared purchase list. A successful reply appends the parsed page and redraws the whole list, or
 * shows the empty view or a no-more-data toast. A nonzero code toasts the server's description
 * instead. Every path, transport errors included, ends the pull-to-refresh animation on the
 * fragment's scroll view, while the page number and clearing the list are left to the refresh and
 * retry listeners.
 */
package com.gardarel.gl.fcloud.ui.fragment;

import android.app.Activity;

import com.gardarel.gl.fcloud.R;
import com.gardarel.gl.fcloud.model.PurchaseInfo;
import com.gardarel.mobilelib.util.basic.EmptyCheck;
import com.gardarel.mobilelib.util.http.JsonCallback;
import com.gardarel.mobilelib.util.json.FastJsonUtils;
import com.gardarel.mobilelib.util.json.JsonResult;
import com.gardarel.mobilelib.util.ui.PullRefreshUtils;
import com.gardarel.mobilelib.util.ui.ToastUtils;

import java.util.List;

class PurchaseListCallback extends JsonCallback<String> {
    final String keyword;
    final MenuSupplyFragment fragment;

    /**
     * The string argument is the search keyword; it only decides whether an empty first page shows
     * the empty view instead of a toast.
     */
    PurchaseListCallback(MenuSupplyFragment fragment, Activity activity, String str) {
        super(activity);
        this.fragment = fragment;
        this.keyword = str;
    }

    /**
     * Left empty, so this request shows no progress dialog, unlike the supply list callback.
     */
    @Override
    public void showLoading() {
    }

    @Override
    public void handleError(Throwable ex, boolean isOnCallback) {
        super.handleError(ex, isOnCallback);
        // Runs after the base class has handled the error, so the refresh indicator stops even
        // when the request fails.
        this.fragment.scrollView.onRefreshComplete();
    }

    @Override
    public void onResult(JsonResult result) {
        // Code "0" means success; comparing from the literal sends a null code to the failure
        // branch instead of throwing.
        if ("0".equals(result.getCode())) {
            // The page is the resultList field inside the data string, read with an empty-string
            // default when the field is missing.
            List<PurchaseInfo> purchaseInfos = FastJsonUtils.parseArray(FastJsonUtils.getString(result.getData(), "resultList", ""), PurchaseInfo.class);
            // A non-empty page is appended and shown. An empty page with a keyword and no earlier
            // results shows the empty view with a retry hook. Otherwise a toast says there is no
            // more data.
            if (EmptyCheck.isNotEmpty(purchaseInfos)) {
                PullRefreshUtils.hideEmpty(this.fragment.activity, this.fragment.scrollView);
                this.fragment.purchaseList.addAll(purchaseInfos);
                this.fragment.showPurchaseList(this.fragment.purchaseList);
            } else if (EmptyCheck.isNotEmpty(this.keyword) && this.fragment.purchaseList.isEmpty()) {
                this.fragment.purchaseList.addAll(purchaseInfos);
                this.fragment.showPurchaseList(this.fragment.purchaseList);
                PullRefreshUtils.showEmpty(this.fragment.activity, this.fragment.scrollView, this.fragment.getString(R.string.no_data), this.fragment.retryListener);
            } else {
                ToastUtils.showShortToast(this.fragment.activity, "没有更多的数据");
            }
            this.fragment.scrollView.onRefreshComplete();
            return;
        }
        // A nonzero or missing code shows the server's desc text and leaves the purchase list as
        // it was.
        ToastUtils.showShortToast(this.fragment.activity, result.getDesc());
        this.fragment.scrollView.onRefreshComplete();
    }
}
