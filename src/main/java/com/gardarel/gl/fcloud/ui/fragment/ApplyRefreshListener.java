/*
 * Handles pull-to-refresh for MenuApplyFragment. Pulling down writes
 * BasicConfig.LAST_UPDATE_PREFIX followed by the current month, day and minute into the header
 * label, then reloads the apps through loadApplys. Pulling up does nothing.
 */
package com.gardarel.gl.fcloud.ui.fragment;

import com.gardarel.basiclib.BasicConfig;
import com.gardarel.mobilelib.util.basic.DateUtils;
import com.gardarel.mobilelib.view.MyScrollView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.Date;

class ApplyRefreshListener implements PullToRefreshBase.OnRefreshListener2<MyScrollView> {
        final MenuApplyFragment fragment;

        ApplyRefreshListener(final MenuApplyFragment fragment) {
           this.fragment = fragment;
        }

        @Override
        public void onPullDownToRefresh(PullToRefreshBase<MyScrollView> refreshView) {
            //刷新界面并更新刷新时间
            String label = DateUtils.formatMonthDayMinute(new Date());
            // The label is set before the reload starts, so it records when the refresh was asked
            // for.
            label = BasicConfig.LAST_UPDATE_PREFIX + label;
            refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
            fragment.loadApplys();
        }

        //上拉不加载更多
        @Override
        public void onPullUpToRefresh(PullToRefreshBase<MyScrollView> refreshView) {
        }
    }
