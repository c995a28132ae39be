/*
 * Shows the user's sub-app list in a grid with pull-to-refresh. The grid is first filled from a
 * per-user cache, and each onCreateView also asks SubAppUtils for a fresh list through
 * ApplyLoadCallback; ApplyRefreshListener handles the pull gesture. The inflated view is kept and
 * reused when the fragment's view is recreated.
 */
package com.gardarel.gl.fcloud.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gardarel.basiclib.model.Apply;
import com.gardarel.basiclib.util.UserSession;
import com.gardarel.gl.fcloud.R;
import com.gardarel.gl.fcloud.listener.ApplyItemClickListener;
import com.gardarel.gl.fcloud.support.SubAppUtils;
import com.gardarel.mobilelib.base.BaseDataAdapter;
import com.gardarel.mobilelib.base.BerFragment;
import com.gardarel.mobilelib.util.basic.CacheUtils;
import com.gardarel.mobilelib.util.basic.EmptyCheck;
import com.gardarel.mobilelib.util.ui.DialogUtils;
import com.gardarel.mobilelib.view.MyGridView;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 应用菜单Fragment
 */
public class MenuApplyFragment extends BerFragment {

    /**
     * Kept across onCreateView calls so the injected views and adapter are built only once.
     */
    private View rootView;

    // ------------------------------- 控件，监听器定义，业务初始化 ------------------------------- //

    @ViewInject(R.id.scllTop)
    PullToRefreshScrollView scrollView;

    @ViewInject(R.id.grvInputApp)
    private MyGridView gridView;

    @ViewInject(R.id.txtTitle)
    private TextView titleView;

    BaseDataAdapter<Apply> adapter;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            // 加载xml
            rootView = inflater.inflate(R.layout.menu_apply_fragment, container, false);
            x.view().inject(this, rootView);

            // 初始化
            initViews();

            // 初始化PullToRefresh
            initRefresh();
        } else {
            // A reused root view may still sit in its old parent; clearing that parent detaches
            // it, since Android will not add a view that already has a parent.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (EmptyCheck.isValid(parent)) {
                parent.removeAllViews();
            }
        }

        // 加载数据
        loadApplys();
        return rootView;
    }

    /**
     * 初始化Views
     */
    private void initViews() {
        // 标题
        titleView.setText(getHostActivity().getResources().getString(R.string.menu_apply));

        // The adapter receives this fragment as well as the host activity.
        adapter = new ApplyListAdapter(this, getHostActivity(), R.layout.input_app_item);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new ApplyItemClickListener(getHostActivity(), adapter));

        // The cache key is "fcloud_applys" plus the user id, e.g. user 42 reads "fcloud_applys42",
        // so each account sees only its own cached list.
        List<Apply> applies = (List<Apply>) CacheUtils.get(getHostActivity()).getAsObject("fcloud_applys" + UserSession.getUserId(getHostActivity()));
        if (EmptyCheck.isValid(applies)) {
            adapter.setItems(applies);
        } else {
            // 第一次加载的时候，显示Loading
            DialogUtils.showLoading(getHostActivity());
        }
    }

    /**
     * 加载应用列表
     */
    final void loadApplys() {
        // Any exception from starting the load is printed and swallowed, so view creation still
        // returns the root view.
        try {
            SubAppUtils.loadSubAppList(getHostActivity(), new ApplyLoadCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化刷新控件
     */
    private void initRefresh() {

        scrollView.setMeasureWithLargestChildEnabled(true);
        scrollView.setOnRefreshListener(new ApplyRefreshListener(this));
    }

}
