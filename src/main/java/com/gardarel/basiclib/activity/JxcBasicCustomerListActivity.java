/*
 * Loads customers from the server into a pull-to-refresh list and provides name search, dialing,
 * SMS and an add button. initData binds views and listener classes built with this activity,
 * attaches CustomerListAdapter and requests the first page. Searching and returning from the add
 * screen both reset searchText and pageIndex, then call loadCustomers again. loadCustomers posts
 * paging, type and name parameters; CustomerListLoadCallback receives the loadAction string
 * unchanged.
 */
package com.gardarel.basiclib.activity;

import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.gardarel.basiclib.R;
import com.gardarel.basiclib.BasicConfig;
import com.gardarel.basiclib.model.Customer;
import com.gardarel.basiclib.util.UserSession;
import com.gardarel.mobilelib.base.BaseDataAdapter;
import com.gardarel.mobilelib.base.BerActivity;
import com.gardarel.mobilelib.util.log.LogUtils;
import com.gardarel.mobilelib.util.http.HttpRequester;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 客户管理
 */
@SuppressWarnings("ALL")
public class JxcBasicCustomerListActivity extends BerActivity {
    // 客户添加
    public static final int REQUEST_ADD = 5001;


    /**
     * Right title-bar button for adding a customer; its icon is swapped to the add icon in
     * initData.
     */
    ImageButton addButton;
    ImageButton backButton;
    TextView titleView;
    ListView listView;
    PullToRefreshScrollView refreshScrollView;
    ImageButton searchButton;
    EditText searchEdit;



    /**
     * Adapter created in initData with this activity and the item layout; it stays null until
     * then.
     */
    BaseDataAdapter<Customer> adapter;

    /**
     * 页码
     */
    int pageIndex = 0;
    // 判断是否还有更多
    boolean hasMore = true;

    //当前页面类型
    int slipType;
    /**
     * Row whose clicks start SMS sending through SendSmsClickListener.
     */
    LinearLayout smsLayout;//短信选中label
    //已选中的客户列表,对应id
    List<Customer> selectedCustomers;
    // 已加载好的客户列表
    List<Customer> customers = new ArrayList<Customer>();
    /**
     * 搜索文字
     */
    String searchText = "";

    @Override
    public void initData() {

        setContentView(R.layout.basic_customer_manage_activity);
        slipType = getIntExtra("slip");
        this.addButton = (ImageButton)this.findViewById(R.id.imbRight);
        this.backButton = (ImageButton)this.findViewById(R.id.imbBack);
        this.searchButton = (ImageButton)this.findViewById(R.id.imbSearch);
        this.titleView = (TextView)this.findViewById(R.id.txtTitle);
        this.searchEdit = (EditText)this.findViewById(R.id.edtSearch);
        this.listView = (ListView)this.findViewById(R.id.listView);
        this.refreshScrollView = (PullToRefreshScrollView)this.findViewById(R.id.pullScrollview);
        this.smsLayout = (LinearLayout)this.findViewById(R.id.linearSMS);
        // Each click listener is its own class built with this activity and calls back into its
        // package-visible members.
        addButton.setOnClickListener(new CustomerAddClickListener(this)); //新增客户
        backButton.setOnClickListener(new CustomerListBackClickListener(this));//返回
        searchButton.setOnClickListener(new CustomerSearchClickListener(this));//搜索

        addButton.setImageResource(R.mipmap.icon_head_add);
        titleView.setText(R.string.base_customer_manage);
        setListeners();


        // 绑定数据适配器
        adapter = new CustomerListAdapter(this, this, R.layout.basic_customer_manage_item);
        listView.setAdapter(adapter);


        // 获取客户数据
        loadCustomers("1");
        backButton.setImageResource(R.mipmap.icon_go_histyory);
    }

    /**
     * 事件绑定
     */
    private void setListeners() {
        smsLayout.setOnClickListener(new SendSmsClickListener(this));//短信发送
        searchEdit.setHint(getString(R.string.customer_input_name));
        searchEdit.addTextChangedListener(new CustomerSearchTextWatcher(this));
        listView.setOnItemClickListener(new CustomerItemClickListener(this));
        // BOTH allows pull-down and pull-up gestures; both reach CustomerListRefreshListener.
        refreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);
        refreshScrollView.setMeasureWithLargestChildEnabled(true);
        refreshScrollView.setOnRefreshListener(new CustomerListRefreshListener(this));
    }

    /**
     * 搜索
     *
     * @param text
     */
    void search(String text) {
        // The edit box is set to the same text, pageIndex goes back to 0 so results start at the
        // first page, and then the list reloads.
        searchEdit.setText(text);
        searchText = text;
        pageIndex = 0;
        // 加载用户
        loadCustomers("1");
    }
    /**
     * 加载用户
     */
    final void loadCustomers(String loadAction ) {
        // Sends one page of up to 500 customers. For example, search("abc") posts currentPage 0,
        // pageSize 500, ntype "1", name "abc" and the session user's erpId; an empty searchText is
        // sent as an empty name.
        HttpRequester requester = HttpRequester.getInstance(this.activity );
        String url = BasicConfig.ERP_URL+"/institution/find_for_page";
        Map<String, Object> params = new HashMap<>();
        params.put("currentPage", pageIndex); // 当前页
        params.put("pageSize", 500); // 页大小
        params.put("ntype", "1");
        params.put("name",searchText);//搜索文字
        params.put("erpId", UserSession.getUser(activity).getErpId());//erpId
        // loadAction is not read here; it is passed unchanged to CustomerListLoadCallback.
        requester.post(url, params, new CustomerListLoadCallback(this, this,loadAction));
    }
    /**
     * 拨打电话
     * @param telephone
     */
    final void dialPhone(String telephone) {
        // ACTION_DIAL only opens the dialer with the number filled in; the user still has to place
        // the call, so no call permission is needed.
        Uri phoneUri = Uri.parse("tel:" + telephone);
        Intent dialIntent = new Intent(Intent.ACTION_DIAL, phoneUri);
        activity.startActivity(dialIntent);
    }

    /**
     * 发短信
     */

    final void sendSms(String smsBody){
        // The argument goes after "smsto:", which ACTION_SENDTO treats as the recipient address;
        // no message text extra is added.
        Uri uri = Uri.parse("smsto:"+smsBody);
        Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
        startActivity(intent);
    }
    /**
     * Activity回调，用于返回消息
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtils.logInfo("收到添加客户的返回----1");
        // Any request REQUEST_ADD reloads the list whatever the result code, including a cancel;
        // other request codes are ignored.
        switch (requestCode) {
            case REQUEST_ADD:
                    LogUtils.logInfo("收到添加客户的返回----2");
                    // Search text and page are reset, so the reloaded list is the unfiltered first
                    // page.
                    searchText = "";
                    pageIndex = 0;
                    // 加载用户
                    loadCustomers("1");
        }

    }



}
