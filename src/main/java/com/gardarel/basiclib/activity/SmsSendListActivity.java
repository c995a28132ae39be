/*
 * Shows a pick list of customers passed in the "listSms" extra, where the user can select them one
 * by one or all at once and search the list. The selection is kept on each Customer's isSelect
 * flag: toggleSelectAll and updateSelectAllState read and flip those flags and keep the select-all
 * icon in step before the adapter redraws. Listener classes built in initData and initFields
 * receive this activity and call back into it.
 */
package com.gardarel.basiclib.activity;

import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.gardarel.basiclib.R;
import com.gardarel.basiclib.model.Customer;
import com.gardarel.mobilelib.base.BaseDataAdapter;
import com.gardarel.mobilelib.base.BerActivity;
import com.gardarel.mobilelib.util.basic.EmptyCheck;
import com.gardarel.mobilelib.util.ui.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class SmsSendListActivity extends BerActivity {

	public static final int SELECT_REQUEST_CODE = 5001;

	private ListView listView;

	private ImageView selectAllImage;

	BaseDataAdapter<Customer> adapter;

	List<Customer> smsCustomers;

	List<Customer> selectedCustomers = new ArrayList<Customer>();

	private ImageButton searchButton;

	EditText searchInput;

	int sendType = 0;

	private LinearLayout selectAllLayout;

	boolean selectAllFlag = false;

	@Override
	public void initData() {
		setContentView(R.layout.sms_send_activity);

		selectAllImage = (ImageView) findViewById(R.id.imgSelectAll);
		listView = (ListView) findViewById(R.id.listView);
		searchButton = (ImageButton) findViewById(R.id.imbSearch);
		searchInput = (EditText) findViewById(R.id.edtSearch);
		selectAllLayout = (LinearLayout) findViewById(R.id.linearSelectAll);

		sendType = getIntExtra("ntype");
		// The list comes from the launching screen; a missing or empty list only shows a toast,
		// and the adapter is left without items.
		smsCustomers = (List<Customer>) getSerializableExtra("listSms");

		if (!EmptyCheck.isNotEmpty(smsCustomers)) {
			ToastUtils.showShortToast(activity, "没有数据");
		}

		// The title bar's "完成" button is handled by SmsSendClickListener2.
		setupTitleBar("选择人员", "完成", null, new SmsSendClickListener2(this));
		initFields();

		adapter = new SmsCustomerAdapter(this, this, R.layout.sms_send_item);

		listView.setAdapter(adapter);
		if (EmptyCheck.isNotEmpty(smsCustomers)) {
			adapter.setItems(smsCustomers);
		}
	}

	private void initFields() {
		selectAllLayout.setOnClickListener(new SmsSelectAllClickListener(this));

		searchButton.setOnClickListener(new SmsSearchClickListener(this));
		searchInput.setHint("客户名称/手机号码");
		searchInput.addTextChangedListener(new SmsSearchTextWatcher(this));

		listView.setOnItemClickListener(new SmsItemClickListener(this));
	}

	/**
	 * Flips every customer: if all were already selected each is cleared, otherwise each is set.
	 * Example: 3 customers with 2 selected become 3 selected and the icon changes to
	 * ic_sms_select.
	 */
	void toggleSelectAll(List<Customer> smsCustomers) {
		if (!EmptyCheck.isNotEmpty(smsCustomers)) {
			ToastUtils.showShortToast(activity, "没有数据");
			return;
		}

		// updateSelectAllState also sets the icon from the state before the flip; the branch below
		// then overwrites it with the state after the flip.
		boolean isAllSelected = updateSelectAllState(smsCustomers);
		for (Customer customer : smsCustomers) {
			// 切换全选状态
			if (isAllSelected) {
				customer.setIsSelect(false);
			} else {
				customer.setIsSelect(true);
			}
		}
		// 图片更换同样与全选结果相反 是全选就不选图片就更换
		if (!isAllSelected) {
			selectAllImage.setImageResource(R.mipmap.ic_sms_select);
		} else {
			selectAllImage.setImageResource(R.mipmap.ic_sms_select_no);
		}
		// 通知适配器更新
		adapter.notifyDataSetChanged();
	}

	/**
	 * Returns true only when the list is non-empty and every customer is selected, and sets the
	 * select-all icon to match; a null or empty list returns false and leaves the icon as it is.
	 */
	boolean updateSelectAllState(List<Customer> smsCustomers) {
		boolean isAllSelected = true;
		// 判断全选状态
		if (EmptyCheck.isNotEmpty(smsCustomers)) {
			for (Customer customer : smsCustomers) {
				// 如果还有一个为没选中就都是全选钱状态 都选中了在切换为全选状态
				if (!customer.isSelect()) {
					isAllSelected = false;
					// One unselected customer settles the answer, so the scan stops there.
					break;
				}
			}

			if (isAllSelected) {
				// 更新全选图标
				selectAllImage.setImageResource(R.mipmap.ic_sms_select);
			} else {
				selectAllImage.setImageResource(R.mipmap.ic_sms_select_no);
			}

			return isAllSelected;
		}
		return false;
	}

}
