/*
 * Shows delivery types from the server in a pull-to-refresh list with an add button. initData
 * binds views, attaches DeliveryListAdapter, wires listener classes built with this activity and
 * requests the first page. loadDeliveries posts pageIndex with a page size of 10 and passes its
 * loadAction string to DeliveryListLoadCallback. After the add or edit screen returns
 * RESULT_REFRESH, onActivityResult sets pageIndex back to 0 and loads again.
 */
package com.gardarel.basiclib.activity;

import android.content.Intent;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.gardarel.basiclib.R;
import com.gardarel.basiclib.BasicConfig;
import com.gardarel.basiclib.model.Delivery;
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
 * 物流管理
 */
@SuppressWarnings("ALL")
public class JxcBasicDeliveryListActivity extends BerActivity {

    ImageButton addButton;
    ImageButton backButton;
    TextView titleView;
    ListView listView;
    PullToRefreshScrollView refreshScrollView;

    /**
     * Request code used to open the add screen; onActivityResult matches it.
     */
    public static final int REQUEST_ADD = 5001;//添加物流的请求码
    BaseDataAdapter<Delivery> adapter;

    /**
     * 页码
     */
    int pageIndex = 0;
    // 判断是否还有更多
    boolean hasMore = true;
    // 已加载好的物流列表
    private List<Delivery> loadedDeliveries = new ArrayList<Delivery>();

    @Override
    public void initData() {

        setContentView(R.layout.basic_manage_activity);
        this.addButton = (ImageButton)this.findViewById(R.id.imbRight);
        this.backButton = (ImageButton)this.findViewById(R.id.imbBack);
        this.titleView = (TextView)this.findViewById(R.id.txtTitle);
        this.listView = (ListView)this.findViewById(R.id.listView);
        this.refreshScrollView = (PullToRefreshScrollView)this.findViewById(R.id.pullScrollview);

        addButton.setOnClickListener(new DeliveryAddClickListener(this));//物流添加
        backButton.setOnClickListener(new DeliveryListBackClickListener(this));//物流返回

        addButton.setImageResource(R.mipmap.icon_head_add);
        titleView.setText(R.string.base_logistics_manage);
        setListeners();
        // 绑定数据适配器
        adapter = new DeliveryListAdapter(this, this, R.layout.basic_manage_item);
        listView.setAdapter(adapter);

        // First request: pageIndex is still 0, and "1" is the load action passed through to the
        // callback.
        loadDeliveries("1");//获取物流服务端数据

        backButton.setImageResource(R.mipmap.icon_go_histyory);

    }

    /**
     * 事件绑定
     */
    private void setListeners() {
        listView.setOnItemClickListener(new DeliveryItemClickListener(this));
        // BOTH allows pull-down and pull-up; both are handled by DeliveryListRefreshListener.
        refreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);
        refreshScrollView.setMeasureWithLargestChildEnabled(true);
        refreshScrollView.setOnRefreshListener(new DeliveryListRefreshListener(this));
    }

    /**
     * 加载物流数据
     */
    void loadDeliveries(String loadAction ) {
        HttpRequester requester = HttpRequester.getInstance(this.activity );
        String url = BasicConfig.ERP_URL+"/deliveryType/find_for_page";
        Map<String, Object> params = new HashMap<>();
        // pageIndex is sent as it stands; it is 0 for the first load and after a refresh.
        params.put("currentPage", pageIndex); // 当前页
        // Pages here hold 10 rows.
        params.put("pageSize", 10); // 页大小
        params.put("erpId", UserSession.getUser(activity).getErpId());//erpId

        // loadAction is not read here; it only reaches DeliveryListLoadCallback.
        requester.post(url, params, new DeliveryListLoadCallback(this, this,loadAction));
    }

    /**
     * Activity回调，用于返回消息
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_ADD://添加物流
                // The list reloads only when the add screen returned RESULT_REFRESH (6002); a
                // cancel or any other code leaves it as it is.
                if (resultCode == JxcBasicDeliveryAddActivity.RESULT_REFRESH) {//刷新
                    pageIndex = 0;
                    // 加载物流
                    loadDeliveries("1");
                }
                break;
        }
    }
}
