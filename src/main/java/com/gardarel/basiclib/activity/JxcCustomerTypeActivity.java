/*
 * Shows the customer levels from the ERP service in a list the user picks from, with
 * pull-to-refresh at both ends. initData binds the views, sets the title, attaches the back,
 * item-click and refresh listeners, creates the adapter and loads the first page.
 * loadCustomerTypes posts pageIndex and searchName with a page size of 10 and a type of "1", and
 * CustomerTypeListCallback receives the request tag.
 */
package com.gardarel.basiclib.activity;

import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.gardarel.basiclib.BasicConfig;
import com.gardarel.basiclib.R;
import com.gardarel.basiclib.model.CustomerType;
import com.gardarel.basiclib.util.UserSession;
import com.gardarel.mobilelib.base.BaseDataAdapter;
import com.gardarel.mobilelib.base.BerActivity;
import com.gardarel.mobilelib.util.http.HttpRequester;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 客户类型
 */
public class JxcCustomerTypeActivity extends BerActivity {

    /**
     * Intent extra key under which a chosen type can be passed.
     */
    public static final String EXTRA_TYPE_DATA = "type_data";

    TextView titleView8;
    ImageButton backButton6;
    ListView listView;
    PullToRefreshScrollView refreshView;
    BaseDataAdapter<CustomerType> adapter;

    /**
     * Sent as currentPage on each load; it starts at page 0.
     */
    int pageIndex = 0;
    boolean hasMore = true;
    private List<CustomerType> typeList = new ArrayList<CustomerType>();
    /**
     * Nothing in this class changes this value, so every request sends an empty name filter.
     */
    private String searchName = "";

    @Override
    public void initData() {
        setContentView(R.layout.basic_customer_type_activity);

        titleView8 = (TextView) findViewById(R.id.txtTitle);
        listView = (ListView) findViewById(R.id.listView);
        refreshView = (PullToRefreshScrollView) findViewById(R.id.pullScrollview);
        backButton6 = (ImageButton) findViewById(R.id.imbBack);

        titleView8.setText("客户级别");

        initFields();

        adapter = new CustomerTypeAdapter(this, this,R.layout.select_list_item);
        listView.setAdapter(adapter);

        // The first load uses tag "1" with page 0.
        loadCustomerTypes("1");
    }

    private void initFields() {
        backButton6.setOnClickListener(new CustomerTypeFinishListener(this));

        listView.setOnItemClickListener(new CustomerTypeItemClickListener(this));

        // BOTH enables pull-down as well as pull-up refresh on the scroll view.
        refreshView.setMode(PullToRefreshBase.Mode.BOTH);
        refreshView.setMeasureWithLargestChildEnabled(true);
        refreshView.setOnRefreshListener(new CustomerTypeRefreshListener(this));
    }

    /**
     * 获取客户类别
     */
    void loadCustomerTypes(String requestTag) {
        HttpRequester httpRequester = HttpRequester.getInstance(activity);
        String url = BasicConfig.ERP_URL + "/customerType/find_for_page";
        Map<String, Object> params = new HashMap<String, Object>();

        params.put("currentPage", pageIndex);
        // A page holds at most 10 types.
        params.put("pageSize", 10);
        params.put("ntype", "1");
        params.put("name", searchName);
        params.put("erpId", UserSession.getUser(activity).getErpId());

        httpRequester.post(url, params, new CustomerTypeListCallback(this, this, requestTag));
    }


}
