/*
 * Drives paging of the account list from pull gestures through the list screen's shared pageNo and
 * hasMore fields. Pull-down resets to page 0 and calls loadAccounts with "1". Pull-up advances one
 * page and calls it with "2". Once hasMore is false, pull-up only posts ExitRefreshRunnable to the
 * scroll view after 500 ms.
 */
package com.gardarel.basiclib.activity;

import com.gardarel.basiclib.R;
import com.gardarel.mobilelib.util.basic.DateUtils;
import com.gardarel.mobilelib.view.MyScrollView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.Date;

class AccountListRefreshListener implements PullToRefreshBase.OnRefreshListener2<MyScrollView> {
    final JxcBasicAccountListActivity activity;

    AccountListRefreshListener(JxcBasicAccountListActivity accountlistactivity) {
        activity = accountlistactivity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<MyScrollView> pulltorefreshbase) {
        String s = DateUtils.formatMonthDayMinute(new Date());
        // The string resource is used as a format, with the current month, day and minute inserted
        // into it.
        String s1 = String.format(activity.getResources().getString(R.string.last_update_time), new Object[] {
                s
                        });
        pulltorefreshbase.getLoadingLayoutProxy().setLastUpdatedLabel(s1);
        // Both fields are reset before loading so the reload starts from the first page and later
        // pull-ups can page again.
        activity.pageNo = 0;
        activity.hasMore = true;
        activity.loadAccounts("1");
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<MyScrollView> pulltorefreshbase) {
        if(activity.hasMore) {
            // pageNo is raised before loadAccounts runs, so the first pull-up after a reset moves
            // it from 0 to 1.
            activity.pageNo++;
            activity.loadAccounts("2");
        } else {
            // No further pages: finish the pull-up shortly afterwards
            activity.hasMore = false;
            activity.scrollView.postDelayed(new ExitRefreshRunnable(this), 500L);
        }
    }
}
