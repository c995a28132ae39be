/*
 * Lists the distributor levels for the user's ERP id, loaded ten per page from the distribution
 * service into a pull-to-refresh list. initData reads the optional "TYPE" extra, wires the add,
 * click, long-click and refresh listeners, sets the adapter, and posts the first load, whose type
 * string is passed on to DistributorLevelLoadCallback. deleteLevel posts only selectedId, so that
 * field must be set before it is called. A return from the edit screen that carries data triggers
 * a reload.
 */
package com.gardarel.basiclib.activity;

import android.content.Intent;
import android.widget.ImageButton;

import com.gardarel.basiclib.BasicConfig;
import com.gardarel.basiclib.R;
import com.gardarel.basiclib.model.DistributonLevel;
import com.gardarel.basiclib.util.UserSession;
import com.gardarel.mobilelib.base.BaseDataAdapter;
import com.gardarel.mobilelib.base.BerActivity;
import com.gardarel.mobilelib.util.basic.EmptyCheck;
import com.gardarel.mobilelib.util.http.HttpRequester;
import com.gardarel.mobilelib.view.MyListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能描述：
 * <p/>
 * 管理分销商的级别
 */
public class JxcBasicDistributorLevelActivity extends BerActivity {
    @Override
    public void initData() {
        setContentView(R.layout.distributor_level);

        setupTitleBar("分销商级别", R.mipmap.icon_head_add, null, null);

        scrollView = (PullToRefreshScrollView) findViewById(R.id.scllTop);
        levelList = (MyListView) findViewById(R.id.lsvRank);
        addButton = (ImageButton) findViewById(R.id.imbRight);


        // The hasExtra guard leaves type at its default of 0 when the extra is absent.
        if(getIntent().hasExtra("TYPE")){
            type = getIntent().getExtras().getInt("TYPE"); //类型
        }

        initFields();
        adapter = new DistributorLevelAdapter(this, this, R.layout.distribution_level_item);
        levelList.setAdapter(adapter);
        // The "1" passed here is handed to DistributorLevelLoadCallback along with the response,
        // where the callback can use it to tell kinds of load apart.
        loadLevels("1");
    }


    private void initFields() {
        addButton.setOnClickListener(new AddLevelClickListener(this));
        levelList.setOnItemClickListener(new DistributorLevelItemClickListener(this));
        levelList.setOnItemLongClickListener(new DistributorLevelItemLongClickListener(this));

        scrollView.setMode(PullToRefreshBase.Mode.BOTH);
        scrollView.setMeasureWithLargestChildEnabled(true);
        scrollView.setOnRefreshListener(new DistributorLevelRefreshListener(this));
    }


    /**
     * Unlike the dealer list, this request sends the currentPage field with a page size of 10, so
     * paging relies on currentPage starting at 0 and being advanced between calls.
     */
    void loadLevels(String type) {
        HttpRequester httpRequester = HttpRequester.getInstance(activity);
        String url = BasicConfig.DISTRIBUTION_URL + "/distribution/query_distributionlevel_list";
        Map<String, Object> params = new HashMap<>();
        params.put("pageSize", 10);
        params.put("currentPage", currentPage);
        params.put("erpId", UserSession.getUser(activity).getErpId());
        httpRequester.post(url, params, new DistributorLevelLoadCallback(this, this, type));
    }


    int currentPage = 0;
    boolean hasMore = true;
    /**
     * levels starts as an empty list rather than null, so it can be read before the first response
     * arrives.
     */
    List<DistributonLevel> levels = new ArrayList<>();
    BaseDataAdapter<DistributonLevel> adapter;
    PullToRefreshScrollView scrollView;
    MyListView levelList;
    ImageButton addButton;
    public static final int requestCodeAdd = 203;
    public static final int requestCodeEdit = 50001;
    /**
     * The key ends with a space, so lookups need to use this constant rather than retyping the
     * string.
     */
    public static final String levelKey = "distribution_level ";


    // 删除分销商级别
    String selectedId;
    int selectedPosition;

    /**
     * Only the id is sent, and selectedPosition is kept for whichever code updates the list after
     * the delete succeeds.
     */
    final void deleteLevel() {
        Map<String, Object> params = new HashMap<>();
        params.put("id", selectedId);
        HttpRequester.getInstance(this).post(BasicConfig.DISTRIBUTION_URL + "/distribution/distributionlevel_delete", params, new DeleteLevelCallback(this, this));

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the edit request code with non-null data triggers a reload, so a result for
        // requestCodeAdd does not refresh the list here.
        if (requestCode == JxcBasicDistributorLevelActivity.requestCodeEdit && EmptyCheck.isNotEmpty(data)) {
            loadLevels("1");
        }
    }


    private int type;


}
