/*
 * Handles pull-to-refresh for MenuHomeFragment. Pulling down writes BasicConfig.LAST_UPDATE_PREFIX
 * followed by the current month, day and minute into the header label, then reloads the page
 * through loadData. Pulling up does nothing.
 */
package com.gardarel.gl.fcloud.ui.fragment;

import com.gardarel.basiclib.BasicConfig;
import com.gardarel.mobilelib.util.basic.DateUtils;
import com.gardarel.mobilelib.view.MyScrollView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.Date;

class HomeRefreshListener implements PullToRefreshBase.OnRefreshListener2<MyScrollView> {
        final MenuHomeFragment fragment;

        HomeRefreshListener(final MenuHomeFragment fragment) {
           this.fragment = fragment;
        }

        @Override
        public void onPullDownToRefresh(PullToRefreshBase<MyScrollView> refreshView) {
            //刷新界面并更新刷新时间
            String label = DateUtils.formatMonthDayMinute(new Date());
            // For example, the prefix is followed directly by the formatted time, with nothing
            // added between them.
            label = BasicConfig.LAST_UPDATE_PREFIX + label;
            refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
            fragment.loadData();
        }

        //上拉不加载更多
        @Override
        public void onPullUpToRefresh(PullToRefreshBase<MyScrollView> refreshView) {
        }
    }
