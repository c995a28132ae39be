/*
 * Shows a paged, searchable list of suppliers from the ERP service and lets the user open the
 * add-supplier screen, call a number or send an SMS. initData binds the views, hands each click,
 * text, item and pull-to-refresh event to a small listener class built with this activity, and
 * then requests the first page. Every load goes through loadCustomers, which posts the current
 * pageIndex and searchName and passes the request tag to CustomerListCallback2. A search and a
 * return from the add screen both reset pageIndex to 0 before reloading, so the list starts again
 * from the first page.
 */
package com.gardarel.basiclib.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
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
import com.gardarel.mobilelib.util.basic.EmptyCheck;
import com.gardarel.mobilelib.util.http.HttpRequester;
import com.gardarel.mobilelib.util.log.LogUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 供应商列表
 */
public class JxcBasicSupplyListActivity extends BerActivity implements View.OnClickListener{

    ImageButton rightButton3;
    ImageButton backButton5;
    TextView titleView6;

	EditText searchEdit;
	ImageButton searchButton;
    ListView listView;
	PullToRefreshScrollView refreshView;
	BaseDataAdapter<Customer> adapter;

    LinearLayout smsLayout;

	List<Customer> customers;
	/**
	 * Sent as currentPage on each load; a new search or a return from the add screen sets it back
	 * to 0 first.
	 */
	int pageIndex = 0;
	boolean hasMore = true;
	private List<Customer> customerList = new ArrayList<Customer>();

	/**
	 * Sent as the name filter; it starts empty, which gives an unfiltered list, and is cleared
	 * again after the add screen returns.
	 */
	String searchName = "";

    /**
     * Request code that onActivityResult checks to decide whether to reload the list.
     */
    public final static int addCustomerRequestCode = 5001;

	@Override
	public void initData() {
		setContentView(R.layout.basic_customer_manage_activity);

        rightButton3=(ImageButton)findViewById(R.id.imbRight);
        backButton5 = (ImageButton)findViewById(R.id.imbBack);
        titleView6 = (TextView) findViewById(R.id.txtTitle);
		searchEdit = (EditText) findViewById(R.id.edtSearch);
		searchButton = (ImageButton) findViewById(R.id.imbSearch);
        listView = (ListView) findViewById(R.id.listView);
		refreshView = (PullToRefreshScrollView) findViewById(R.id.pullScrollview);
        smsLayout = (LinearLayout)findViewById(R.id.linearSMS);

        rightButton3.setImageResource(R.mipmap.icon_head_add);

        titleView6.setText(R.string.base_supplier_manage);

		initFields();

		adapter = new CustomerListAdapter3(this, this,R.layout.basic_customer_manage_item);
        listView.setAdapter(adapter);

		// The first request uses pageIndex 0 and an empty name, so it fetches the first unfiltered
		// page.
		loadCustomers("1");

        backButton5.setImageResource(R.mipmap.icon_go_histyory);
    }

    private void initFields(){
        smsLayout.setOnClickListener(new SmsSendClickListener(this));

		searchButton.setOnClickListener(this);
        searchEdit.setHint(getString(R.string.supplier_input_name));

        //添加新客户
        rightButton3.setOnClickListener(new SupplyAddOpenListener(this));
        backButton5.setOnClickListener(new FinishClickListener(this));

        searchEdit.addTextChangedListener(new SearchTextWatcher(this));

        listView.setOnItemClickListener(new SupplyItemClickListener(this));

		refreshView.setMode(PullToRefreshBase.Mode.BOTH);
		refreshView.setMeasureWithLargestChildEnabled(true);
        refreshView.setOnRefreshListener(new SupplyRefreshListener(this));
    }

	@Override
	public void onClick(View view) {
		if(view.getId() == R.id.imbSearch){
			// Removes every space, not only the outer ones, so " ab c " becomes "abc"; a key made
			// only of spaces becomes empty, and the click then does nothing.
			String searchKey = searchEdit.getText().toString().replace(" ","");
			if(EmptyCheck.isNotEmpty(searchKey)){
                // The SMS row is hidden only when a non-empty search is applied; nothing in this
                // class makes it visible again.
                smsLayout.setVisibility(View.GONE);
				applySearch(searchKey);
			}
		}
	}
	private void applySearch(String searchKey){
		// Writes the space-free key back into the box; this also notifies the SearchTextWatcher
		// attached in initFields.
		searchEdit.setText(searchKey);
		this.searchName = searchKey;
		pageIndex = 0;
		loadCustomers("1");
	}

	/**
	 * 获取供应商列表
     */
	final void loadCustomers(String requestTag) {
		HttpRequester httpRequester = HttpRequester.getInstance(activity);
        String url = BasicConfig.ERP_URL + "/institution/find_for_page";
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("currentPage", pageIndex);
		// A page can hold up to 500 suppliers.
		params.put("pageSize", 500);
		params.put("ntype","2");//2：供应商
		params.put("name", searchName);
		params.put("erpId", UserSession.getUser(activity).getErpId());
		httpRequester.post(url, params, new CustomerListCallback2(this,
				this, requestTag));
	}

	final void dialPhone(String phone) {
		// ACTION_DIAL opens the dialer with the number filled in but does not place the call.
		Uri uri = Uri.parse("tel:" + phone);
		Intent intent = new Intent(Intent.ACTION_DIAL, uri);
		activity.startActivity(intent);
	}
	
	final void sendSms(String phone){
        Uri smsToUri = Uri.parse("smsto:"+phone);
        // ACTION_SENDTO with an smsto: URI opens a messaging app addressed to the given number.
        Intent sendIntent = new Intent( android.content.Intent.ACTION_SENDTO, smsToUri );
        startActivity( sendIntent );
	}

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtils.logInfo("收到添加客户的返回----1");
        // Only the request code is checked, not resultCode, so leaving the add screen without
        // saving also clears the search and reloads page 0.
        if(requestCode == addCustomerRequestCode){
            LogUtils.logInfo("收到添加客户的返回----2");
            searchName = "";
	        pageIndex = 0;
	        loadCustomers("1");
        }
    }

}
