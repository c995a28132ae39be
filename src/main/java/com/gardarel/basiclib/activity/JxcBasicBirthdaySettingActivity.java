/*
 * Shows a customer's birthday and a reminder toggle, and saves the customer record with the
 * toggle's current state. initData reads a Customer from the intent extras. It fills the date view
 * and sets the toggle only when that customer has a birthday string. initFields copies every
 * customer field into a request map, adds the toggle value and posts it to the institution save
 * endpoint. The activity registers with the default EventBus in onCreate and unregisters in
 * releaseResources.
 */
package com.gardarel.basiclib.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.gardarel.basiclib.BasicConfig;
import com.gardarel.basiclib.R;
import com.gardarel.basiclib.model.Customer;
import com.gardarel.basiclib.util.UserSession;
import com.gardarel.basiclib.widget.cascade.widget.togglebutton.ToggleButton;
import com.gardarel.mobilelib.base.BerActivity;
import com.gardarel.mobilelib.util.basic.DateUtils;
import com.gardarel.mobilelib.util.http.HttpRequester;

import org.simple.eventbus.EventBus;

import java.text.ParseException;
import java.util.HashMap;
import java.util.Map;

public class JxcBasicBirthdaySettingActivity extends BerActivity {

	private TextView birthdayView;
	ToggleButton birthdayToggle;
	/**
	 * Set only when the intent carries extras; initFields reads every value from it, so it must be
	 * set before initFields runs.
	 */
	private Customer customer;

	@Override
	public void initData() {
		setContentView(R.layout.jxc_basic_birthday_setting_activity);
		setupTitleBar(getString(R.string.add_customer_birthday_warn_setting), 0, null, null);
		birthdayView = (TextView) findViewById(R.id.birdthday);
		birthdayToggle = (ToggleButton) findViewById(R.id.toggleButton);
		if(getIntent().getExtras()!=null){
			customer = (Customer) getIntent().getExtras().get("customer");
			// The listener and the initial toggle state are applied only inside this branch; with
			// an empty birthday the date view stays blank and the toggle gets no listener here.
			if(!TextUtils.isEmpty(customer.getBirthdayStr())){
				try {
					// A ParseException only prints a stack trace and leaves the view empty; the
					// toggle setup below still runs.
					birthdayView.setText(DateUtils.toChineseDate(customer.getBirthdayStr()));
				} catch (ParseException e) {
					e.printStackTrace();
				}
				// The listener is attached before the initial on/off state is applied from the
				// customer's isOpenBirthdayRemind.
				birthdayToggle.setOnToggleChanged(new BirthdaySettingToggleListener(this));
				if(customer.isOpenBirthdayRemind()){
					birthdayToggle.setToggleOn();
				}else{
					birthdayToggle.setToggleOff();
				}
			}
		}
	}

	// 提交客户信息及生日提醒状态
	final void initFields() {
		// The full customer record is sent again, not just the reminder flag. ntype is fixed at
		// "1", and the user id, ERP id and username come from UserSession. The only value taken
		// from the screen is isOpenBirthdayRemind.
		Map params = new HashMap();
		params.put("province", customer.getProvince());// 省
		params.put("city", customer.getCity());// 市
		params.put("area", customer.getArea());// 区
		params.put("address", customer.getAddress());// 地址
		params.put("email", customer.getEmail());
		params.put("telephone", customer.getTelephone());
		params.put("phone", customer.getPhone());
		params.put("fax", customer.getFax());
		params.put("ntype", "1");
		params.put("deposit_bank", customer.getDeposit_bank());// 开户行
		params.put("account", customer.getAccount());
		params.put("account_no", customer.getAccount_no());
		params.put("remark", customer.getRemark()); // 备注
		params.put("name", customer.getName());
		params.put("userId", UserSession.getUser(activity).getId());
		params.put("erpId", UserSession.getUser(activity).getErpId());
		params.put("customerTypeId", customer.getCustomerTypeId());
		params.put("psersoncharge", customer.getPsersoncharge());
		params.put("byUsername", UserSession.getUser(activity).getUsername());
		params.put("birthdayStr",customer.getBirthdayStr());// 生日
		params.put("id",customer.getId());
		params.put("isOpenBirthdayRemind", birthdayToggle.isToggleOn());
		
		// Posts to the same /institution/save endpoint as the add-customer screen; the callback
		// receives this activity twice.
		HttpRequester.getInstance(this).post(BasicConfig.ERP_URL + "/institution/save", params, new BirthdaySettingCallback(this,this));
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Paired with the unregister call in releaseResources so the activity does not stay
		// registered after release.
		EventBus.getDefault().register(this);
	}
	@Override
	protected void releaseResources() {
		super.releaseResources();
		EventBus.getDefault().unregister(this);
	}

}
