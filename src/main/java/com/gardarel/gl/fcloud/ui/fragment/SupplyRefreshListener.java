/*
 * Drives paging for the supply fragment's pull-to-refresh view. Pulling down restarts the current
 * tab's listing from page 0 with its list cleared. Pulling up advances the shared page counter and
 * loads more for the same tab. Tab 1 uses the supply list, tab 2 the purchase list.
 */
package com.gardarel.gl.fcloud.ui.fragment;

import com.gardarel.basiclib.BasicConfig;
import com.gardarel.mobilelib.util.basic.DateUtils;
import com.gardarel.mobilelib.view.MyScrollView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.Date;

class SupplyRefreshListener implements PullToRefreshBase.OnRefreshListener2<MyScrollView> {
    final MenuSupplyFragment fragment;

    SupplyRefreshListener(MenuSupplyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<MyScrollView> refreshView) {
        // The last-updated label is refreshed on pull-down only, not on pull-up.
        String label = BasicConfig.LAST_UPDATE_PREFIX + DateUtils.formatMonthDayMinute(new Date());
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        this.fragment.page = 0;
        // With any tab other than 1 or 2, only the label and the page reset happen and nothing is
        // loaded.
        if (this.fragment.currentTab == 1) {
            this.fragment.supplyList.clear();
            this.fragment.loadSupplyPage();
        } else if (this.fragment.currentTab == 2) {
            this.fragment.purchaseList.clear();
            this.fragment.loadPurchasePage();
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<MyScrollView> refreshView) {
        // Pull-up keeps the current list, so the list callback appends the next page after the
        // rows already shown.
        this.fragment.page++;
        if (this.fragment.currentTab == 1) {
            this.fragment.loadSupplyPage();
        } else if (this.fragment.currentTab == 2) {
            this.fragment.loadPurchasePage();
        }
    }
}
