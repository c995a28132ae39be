/*
 * Shows a searchable list of dealers, or of customers, fetched from the ERP institution endpoint.
 * initData inflates the layout, wires the header buttons and list listeners (each is given this
 * activity), and uses the "type" extra to choose both the title and the ntype filter before it
 * posts the first load. Searching and the add-customer result both reset the paging fields and
 * reload through loadCustomers, which posts one request whose response goes to
 * CustomerListCallback. searchName, currentPage, hasMore, customers and adapter are
 * package-private so the helper classes can share them, and dialPhone and sendSms hand a number to
 * the system dialer and messaging apps.
 */
package com.gardarel.basiclib.activity;

import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.gardarel.basiclib.BasicConfig;
import com.gardarel.basiclib.R;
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
 * 功能描述：
 * <p/>
 * 管理经销商列表
 */
public class JxcBasicDistributionListActivity extends BerActivity {
    private List<Customer> searchResults = new ArrayList<>();


    private ListView listView;

    PullToRefreshScrollView scrollView;

    LinearLayout smsLayout;

    /** 搜索输入框 */
    EditText searchEdit;


    @Override
    public void initData() {
        setContentView(R.layout.basic_customer_manage_activity);

        addButton = (ImageButton) findViewById(R.id.imbRight);
        backButton = (ImageButton) findViewById(R.id.imbBack);
        searchButton = (ImageButton) findViewById(R.id.imbSearch);
        titleView = (TextView) findViewById(R.id.txtTitle);

        searchEdit = (EditText) findViewById(R.id.edtSearch);
        listView = (ListView) findViewById(R.id.listView);
        scrollView = (PullToRefreshScrollView) findViewById(R.id.pullScrollview);
        smsLayout = (LinearLayout) findViewById(R.id.linearSMS);

        addButton.setImageResource(R.mipmap.icon_head_add);
        addButton.setOnClickListener(new DistributionListAddClickListener(this));
        backButton.setOnClickListener(new DistributionListBackClickListener(this));
        searchButton.setOnClickListener(new DistributionListSearchClickListener(this));
        // customerType has to be read here, before the title is chosen and before the first load,
        // because both branch on it: 2 means customer management and any other value, including 0
        // when the extra is absent, means dealer management.
        customerType = getIntExtra("type");

        if (customerType != 2) {
            titleView.setText(R.string.base_distribution_manage);
        } else {
            titleView.setText(R.string.base_customer_manage);
        }

        initFields();

        adapter = new CustomerListAdapter2(this, this, R.layout.basic_customer_manage_item);

        listView.setAdapter(adapter);

        // The "1" argument is not read by loadCustomers, so every load builds the same request
        // apart from searchName and customerType.
        loadCustomers("1");
        backButton.setImageResource(R.mipmap.icon_go_histyory);
        slip = getIntExtra("slip");
    }


    private void initFields() {
        smsLayout.setOnClickListener(new DistributionListSmsClickListener(this));
        searchEdit.setHint(getString(R.string.distribution_input_name));
        searchEdit.addTextChangedListener(new DistributionListSearchWatcher(this));
        listView.setOnItemClickListener(new CustomerItemClickListener2(this));

        // Mode.BOTH turns on both pull-down and pull-up gestures, and
        // DistributionListRefreshListener receives both of them.
        scrollView.setMode(PullToRefreshBase.Mode.BOTH);
        scrollView.setMeasureWithLargestChildEnabled(true);
        scrollView.setOnRefreshListener(new DistributionListRefreshListener(this));

    }


    /**
     * Setting the text also fires the TextWatcher registered in initFields, so
     * DistributionListSearchWatcher sees every programmatic search as well as typed input.
     */
    void search(String keyword) {
        searchEdit.setText(keyword);
        searchName = keyword;
        currentPage = 0;
        this.loadCustomers("1");
    }


    /**
     * onActivityResult matches this code to decide when a new customer may have been added and the
     * list must be reloaded.
     */
    public static final int requestCodeAddCustomer = 5001;


    /** 客户列表参数 */
    int currentPage = 0;
    boolean hasMore = true;
    List<Customer> customers;
    BaseDataAdapter<Customer> adapter;
    // 搜索关键字
    String searchName = "";


    /**
     * The request always sends currentPage 0 and pageSize 500 and ignores the currentPage field,
     * so one call returns at most the first 500 matching records.
     */
    final void loadCustomers(String type) {

        HttpRequester httpRequester = HttpRequester.getInstance(activity);
        String url = BasicConfig.ERP_URL + "/institution/find_for_page";

        Map<String, Object> params = new HashMap<>();
        params.put("currentPage", 0);
        params.put("pageSize", 500);

        // For example, type 2 sends ntype "1" (customers), while type 4 or a missing extra sends
        // ntype "4" (dealers).
        if(customerType != 2) {
            params.put("ntype", "4");
        }else{
            // 管理客户的时候传1
            params.put("ntype", "1");
        }
        // searchName starts as an empty string and is cleared again after an add, so those loads
        // send an empty name filter.
        params.put("name", searchName);
        params.put("erpId", UserSession.getUser(activity).getErpId());

        httpRequester.post(url, params, new CustomerListCallback(this, this));
    }


    private int customerType;
    private ImageButton addButton;
    private ImageButton backButton;
    private ImageButton searchButton;
    private TextView titleView;


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtils.info("收到添加客户的返回----1");
        // This reloads whatever the resultCode is, so backing out of the add screen also clears
        // any active search and refreshes the list.
        if (requestCode == JxcBasicDistributionListActivity.requestCodeAddCustomer) {
            LogUtils.info("收到添加客户的返回----2");
            this.searchName = "";
            currentPage = 0;
            loadCustomers("1");
        }
    }


    // 电话跟短信
    /**
     * 拨打电话
     *
     * @param phone 要打的电话
     */
    final void dialPhone(String phone) {
        // ACTION_DIAL with a tel: URI opens the dialer with the number filled in but does not
        // place the call, so the app needs no call permission.
        Uri uri = Uri.parse("tel:" + phone);
        Intent intent = new Intent(Intent.ACTION_DIAL, uri);
        activity.startActivity(intent);
    }


    /**
     * 发送短信
     */
    final void sendSms(String phone) {
        // ACTION_SENDTO with an smsto: URI opens a messaging app with the recipient already set.
        Uri uri = Uri.parse("smsto:" + phone);
        Intent it = new Intent(Intent.ACTION_SENDTO, uri);

       this.startActivity(it);
    }


    int slip;


}
