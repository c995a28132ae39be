/*
 * Lists application categories in a pull-to-refresh scroll view. initData wires the refresh
 * listener and the category adapter, then shows any list cached under "categorys" straight away.
 * It then posts a request whose reply goes to ApplyCategoriesCallback.
 */
package com.gardarel.gl.fcloud.ui.activity;

import com.gardarel.basiclib.model.Apply;
import com.gardarel.basiclib.model.ApplyCategory;
import com.gardarel.basiclib.util.UserSession;
import com.gardarel.gl.fcloud.ModuleConfig;
import com.gardarel.gl.fcloud.R;
import com.gardarel.mobilelib.base.BaseDataAdapter;
import com.gardarel.mobilelib.base.BerActivity;
import com.gardarel.mobilelib.util.basic.CacheUtils;
import com.gardarel.mobilelib.util.basic.EmptyCheck;
import com.gardarel.mobilelib.util.http.HttpRequester;
import com.gardarel.mobilelib.view.MyListView;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 应用
 *
 */
@ContentView(R.layout.activity_apply)
public class ApplyActivity extends BerActivity {

    @ViewInject(R.id.lsvApplyCategory)
    private MyListView categoryListView;

    @ViewInject(R.id.scllTop)
    PullToRefreshScrollView scrollView;

    BaseDataAdapter<ApplyCategory> categoryAdapter;
    BaseDataAdapter<Apply> applyAdapter;

    @Override
    public void initData() {
        setupTitleBar(R.string.menu_apply, 0, null, null);

        scrollView.setMeasureWithLargestChildEnabled(true);
        scrollView.setOnRefreshListener(new ApplyRefreshListener(this));

        // The adapter must exist before loadCachedCategories runs, because that method hands the
        // cached list to it.
        categoryAdapter = new ApplyCategoryAdapter(this, context, R.layout.apply_category_item);
        categoryListView.setAdapter(categoryAdapter);

        loadCachedCategories();
        initFields();
    }

    final void initFields() {
        HttpRequester requester = HttpRequester.getInstance(activity);
        // Sends dataSrc "1" and the session's user id; the reply goes to ApplyCategoriesCallback,
        // which also receives this activity.
        String url = ModuleConfig.COMMON_SERVER + "/subAppVersion/findSubAppForCategory";
        Map<String, Object> params = new HashMap<>();
        params.put("dataSrc", "1");
        params.put("userid", UserSession.getUserId(activity));
        requester.post(url, params, new ApplyCategoriesCallback(this, activity));
    }

    private void loadCachedCategories() {
        // A missing or empty cache leaves the adapter untouched, so the list stays empty until the
        // server answers.
        List<ApplyCategory> result = (List<ApplyCategory>) CacheUtils.get(context).getAsObject("categorys");
        if (EmptyCheck.isNotEmpty(result)) {
            categoryAdapter.setItems(result);
        }
        // Runs whether or not cached data was found, putting the scroll view into its refreshing
        // state.
        scrollView.setRefreshing();
    }

}
