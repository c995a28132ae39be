/*
 * Restarts the current tab's listing from page 0 when retry is used from the empty view. The tab's
 * list is cleared first, so the reloaded page is not appended to old rows. Any tab other than 1 or
 * 2 only resets the page.
 */
package com.gardarel.gl.fcloud.ui.fragment;

import com.gardarel.mobilelib.util.ui.PullRefreshUtils;

class SupplyRetryListener implements PullRefreshUtils.ViewListener {
    final MenuSupplyFragment fragment;

    SupplyRetryListener(MenuSupplyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRetry() {
        this.fragment.page = 0;
        if (this.fragment.currentTab == 1) {
            this.fragment.supplyList.clear();
            this.fragment.loadSupplyPage();
        } else if (this.fragment.currentTab == 2) {
            this.fragment.purchaseList.clear();
            this.fragment.loadPurchasePage();
        }
    }
}
