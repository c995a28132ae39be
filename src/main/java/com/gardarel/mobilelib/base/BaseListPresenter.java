/*
 * Shared base for list presenters that turns a loaded page into updates to the list, the refresh
 * view and the paging state. It builds a CallbackHandler with itself as the message callback, so
 * subclasses receive messages by overriding onMessage. A resultState of 1 marks a pull-down
 * refresh, which replaces the adapter items and scrolls to the top after 500 ms. Any other value
 * marks a load-more page, which appends items and sets the owner's canLoadMore from whether the
 * page had data. The activity field is not assigned here, and the handlers and navigation helpers
 * pass it on as their context.
 */
package com.gardarel.mobilelib.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.gardarel.mobilelib.handler.CallbackHandler;
import com.gardarel.mobilelib.util.basic.EmptyCheck;
import com.gardarel.mobilelib.util.basic.IntentUtils;
import com.gardarel.mobilelib.util.ui.PullRefreshUtils;
import com.gardarel.mobilelib.view.MyListView;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.List;

public class BaseListPresenter implements CallbackHandler.MessageCallback {

    protected Activity activity;

    /**
     * 消息回调处理类，以当前对象为回调
     */
    protected CallbackHandler loader;

    public BaseListPresenter() {
        this.loader = new CallbackHandler(this);
    }

    @Override
    public void onMessage(Message msg) {
    }

    /**
     * Fragment 处理数据结果
     */
    protected <T> void handleFragmentResult(int resultState, List<T> result,
                                            PullToRefreshScrollView refreshView,
                                            BaseDataAdapter<T> basedataAdapter,
                                            MyListView listView, BaseFragment fragment,
                                            String defaultMessage
    ) {
        // Comparing string forms means only resultState 1 counts as a refresh; for example, 2 goes
        // to the load-more branch.
        if ("1".equals("" + resultState)) {
            if (EmptyCheck.isNotEmpty(result)) {
                PullRefreshUtils.completeRefresh(activity, refreshView);
                basedataAdapter.setItems(result);
                // The scroll back to the first row runs 500 ms later, after the new items have
                // been handed to the adapter.
                new Handler().postDelayed(new ScrollToTopRunnable(this, listView), 500);
            } else {
                PullRefreshUtils.completeRefresh(activity, refreshView, defaultMessage);
            }
        } else {
            if (EmptyCheck.isNotEmpty(result)) {//判断分组数据是否为空
                fragment.setCanLoadMore(true);
                basedataAdapter.addItems(result);
            } else {
                fragment.setCanLoadMore(false);
            }
        }
        // This runs on every branch, after any completeRefresh call above, so the refresh view
        // always leaves its refreshing state.
        refreshView.onRefreshComplete();
    }

    /**
     * Activity 处理数据结果
     */
    protected <T> void handleActivityResult(int resultState, List<T> result,
                                            PullToRefreshScrollView refreshView,
                                            BaseDataAdapter<T> basedataAdapter,
                                            MyListView listView, BaseActivity activity,
                                            String defaultMessage,
                                            int setItemMode
    ) {
        // Unlike handleFragmentResult, this method passes the presenter's own activity field to
        // completeRefresh, while canLoadMore goes to the activity argument.
        if ("1".equals("" + resultState)) {
            if (EmptyCheck.isNotEmpty(result)) {
                PullRefreshUtils.completeRefresh(this.activity, refreshView);
                basedataAdapter.setItems(result);
                new Handler().postDelayed(new ListScrollToTopRunnable(this, listView), 500);
            } else {
                //设置数据为空的时候的标题
                if (setItemMode != 0) {
                    // A non-zero setItemMode shows defaultMessage through completeRefresh and
                    // leaves the adapter items alone. Zero passes the empty result to setItems
                    // instead.
                    PullRefreshUtils.completeRefresh(this.activity, refreshView, defaultMessage);
                } else {
                    basedataAdapter.setItems(result);
                }
            }
        } else {
            if (EmptyCheck.isNotEmpty(result)) {//判断分组数据是否为空
                activity.setCanLoadMore(true);
                basedataAdapter.addItems(result);
            } else {
                activity.setCanLoadMore(false);
            }
        }
        refreshView.onRefreshComplete();
    }

    /**
     * 通过Class跳转界面通用模块
     **/
    protected <T> void startActivityForResult(Class<T> clz, int requestCode) {
        IntentUtils.startActivityForResult(this.activity, clz, requestCode);
    }

    protected <T> void startActivityForResultWithExtras(Class<T> clz, Bundle bundle, int requestCode) {
        IntentUtils.startActivityForResultWithExtras(this.activity, clz, bundle, requestCode);
    }

    /**
     * This is empty by default, and a subclass overrides it to handle the results of requests
     * started with the helpers above.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

}
