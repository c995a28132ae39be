/*
 * Form screen that creates a customer or edits one passed in the intent. initData binds the views
 * and picks the title. If a serialized Customer is present, it fills the form and keeps the
 * customer's id so the save includes it. Taps on the address, customer-level and birthday rows
 * open picker activities. Their results come back through onActivityResult, matched by request
 * code, and are written to views or to fields. Saving runs save, which first calls initFields to
 * copy the inputs into fields and validate them. It then builds a request map and a matching
 * Customer object and posts both through HttpRequester with CustomerAddSaveCallback.
 */
package com.gardarel.basiclib.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gardarel.basiclib.BasicConfig;
import com.gardarel.basiclib.R;
import com.gardarel.basiclib.model.Customer;
import com.gardarel.basiclib.model.CustomerType;
import com.gardarel.basiclib.util.RegexUtil;
import com.gardarel.basiclib.util.UserSession;
import com.gardarel.mobilelib.base.BerActivity;
import com.gardarel.mobilelib.imgupload.ui.SelectDateActivity;
import com.gardarel.mobilelib.util.basic.DateUtils;
import com.gardarel.mobilelib.util.basic.EmptyCheck;
import com.gardarel.mobilelib.util.basic.IntentUtils;
import com.gardarel.mobilelib.util.basic.ValidateUtils;
import com.gardarel.mobilelib.util.http.HttpRequester;
import com.gardarel.mobilelib.util.log.LogUtils;
import com.gardarel.mobilelib.util.ui.ToastUtils;

import java.io.Serializable;
import java.text.ParseException;
import java.util.HashMap;
import java.util.Map;

/**
 * 添加客户
 */
public class JxcBasicCustomerAddActivity extends BerActivity implements
		View.OnClickListener {
	/**
	 * Extra holding a string resource id for the title; it is read with getInt.
	 */
	public static final String TITLE_KEY = "KEY_CUSTOME_TITLE";
	/**
	 * Request code shared by the province, city and district views; one result fills all three at
	 * once.
	 */
	public static final int REQUEST_AREA = 6001;
	public static final int REQUEST_CITY = 6002;
	public static final int REQUEST_DISTRICT = 6003;
	public static final String CUSTOMER_DATA_KEY = "customer_data ";
	/**
	 * 地址
	 */
	private String province;
	private String city;
	private String area;
	private String address;

	/**
	 * 手机号
	 */
	private String telephone;
	/**
	 * 电话
	 */
	private String phone;

	private String fax; // 传真
	private Short type;
	// 汇款
	/**
	 * 开户行
	 */
	private String deposit_bank;
	/**
	 * 户人
	 */
	private String account;
	/**
	 * 银行账户
	 */
	private String account_no;
	/**
	 * 备注
	 */
	private String remark;

	private String name; // 公司名称

	private String psersoncharge; // 联系人

	private String email; // 客户邮箱

	private String ryId;

	private String lineId;

	/**
	 * Never read from the view text. It is set only from an edited customer or the customer-level
	 * picker result, and initFields refuses to save while it is empty.
	 */
	private String customerTypeId; // 客户级别Id

	/**
	 * Non-empty only when an existing customer was passed in; save adds "id" only in that case.
	 */
	private String customerId;

	EditText edtCustomerName;
	LinearLayout linearCustomerType;
	TextView txtCustomerType;
	TextView txtCustomerTyp;
	LinearLayout linearPersonCharge;
	EditText edtPersonCharge;
	EditText editRebate;
	EditText edtPhone;
	EditText edtMobile;
	EditText edtMail;
	EditText edtFax;
	EditText edtBankName;
	EditText edtBankNumber;
	EditText edtBankPerson;
	TextView txtProvince;
	TextView txtCity;
	TextView txtArea;
	EditText edtAddress;
	EditText edtRemark;

	/**
	 * Rebuilt on every successful validation in save and holds the same values that go into the
	 * request map.
	 */
	Customer customer;

	private LinearLayout linearCustomerBir;
	/**
	 * 生日
	 */
	private TextView txtCustomerBirth;

	/**
	 * 标题
	 */
	private TextView usercustomer_title;

	/**
	 * Used unless the intent extras supply TITLE_KEY.
	 */
	private int titleRes = R.string.base_addcustomertile;// 默认是添加客户

	/**
	 * No view on this screen changes it. It stays false for a new customer and keeps the passed-in
	 * customer's value when editing, so the saved flag matches what was loaded.
	 */
	private boolean isOpenBirthdayRemind = false;

	@Override
	public void initData() {
		setContentView(R.layout.basic_add_customer_activity);
		edtCustomerName = (EditText) findViewById(R.id.edtCustomerName);// 客户名
		edtPersonCharge = (EditText) findViewById(R.id.edtPersonCharge);// 联系人
		editRebate = (EditText) findViewById(R.id.editRebate);
		edtPhone = (EditText) findViewById(R.id.edtPhone);// 电话
		edtMobile = (EditText) findViewById(R.id.edtMobile);// 手机号
		edtMail = (EditText) findViewById(R.id.edtMail);// 邮箱
		edtFax = (EditText) findViewById(R.id.edtFax);// 传真

		edtBankName = (EditText) findViewById(R.id.edtBankName);// 开户行
		edtBankPerson = (EditText) findViewById(R.id.edtBankPerson);// 户名
		edtAddress = (EditText) findViewById(R.id.edtAddress);// 详细住址
		edtRemark = (EditText) findViewById(R.id.edtRemark);// 备注
		edtBankNumber = (EditText) findViewById(R.id.edtBankNumber);// 银行账号

		txtCustomerTyp = (TextView) findViewById(R.id.txtCustomerTyp);// 客户类别
		txtCustomerType = (TextView) findViewById(R.id.txtCustomerType);// 客户类型
		txtProvince = (TextView) findViewById(R.id.txtProvince);// 省
		txtCity = (TextView) findViewById(R.id.txtCity);// 市
		txtArea = (TextView) findViewById(R.id.txtArea);// 区
		// The type row's label and hint are set in code for customer level.
		txtCustomerTyp.setText("客户级别");
		txtCustomerType.setHint("请选择客户级别");

		linearCustomerType = (LinearLayout) findViewById(R.id.linearCustomerType);
		linearPersonCharge = (LinearLayout) findViewById(R.id.linearPersonCharge);
		
		linearCustomerBir = (LinearLayout) findViewById(R.id.linearCustomerBir);// 生日
		
		linearCustomerBir.setVisibility(View.VISIBLE);
		
		txtCustomerBirth = (TextView) findViewById(R.id.txtCustomerBirth);

		txtProvince.setOnClickListener(this);
		txtCity.setOnClickListener(this);
		txtArea.setOnClickListener(this);
		linearCustomerBir.setOnClickListener(this);
		linearCustomerType.setOnClickListener(this);
		if (EmptyCheck.isNotEmpty(getIntent())
				&& EmptyCheck.isNotEmpty(getIntent().getExtras())) {
			titleRes = getIntent().getExtras().getInt(TITLE_KEY);
		}
		setupTitleBar(titleRes, R.string.add_conmodity_save, null,
				saveListener);
		// When editing, a second setupTitleBar call replaces the title chosen above with the
		// literal edit-customer title.
		if (getIntent().hasExtra(CUSTOMER_DATA_KEY)) {
			Serializable se = extras.getSerializable(CUSTOMER_DATA_KEY);
			if (null != se) {
				Customer customer = (Customer) se;
				customerId = customer.getId();
				showCustomer(customer);
				setupTitleBar("修改客户", getString(R.string.add_conmodity_save),
						null, saveListener);
			}
		}
	}

	// 展示客户信息
	private void showCustomer(Customer customer) {
		// Telephone goes to the mobile field and phone to the phone field, the same mapping
		// initFields uses to read them back.
		edtCustomerName.setText(customer.getName());
		txtCustomerType.setText(customer.getCustomerTypeName());
		edtPersonCharge.setText(customer.getPsersoncharge());
		edtPhone.setText(customer.getPhone());
		edtMobile.setText(customer.getTelephone());
		edtMail.setText(customer.getEmail());
		edtFax.setText(customer.getFax());
		edtBankName.setText(customer.getDeposit_bank());
		edtBankNumber.setText(customer.getAccount_no());
		edtBankPerson.setText(customer.getAccount());
		txtProvince.setText(customer.getProvince());
		txtCity.setText(customer.getCity());
		txtArea.setText(customer.getArea());
		edtAddress.setText(customer.getAddress());
		edtRemark.setText(customer.getRemark());
		// Copied into the field because validation and save read customerTypeId, not the type
		// view's text.
		customerTypeId = customer.getCustomerTypeId();
		try {
			// A birthday that fails to parse only prints a stack trace, leaving the birthday view
			// as it was.
			txtCustomerBirth.setText(DateUtils.toChineseDate(customer.getBirthdayStr()));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		isOpenBirthdayRemind = customer.isOpenBirthdayRemind();
	}

	@Override
	public void onClick(View v) {
		// All three address views open the same picker with the same request code.
		if (v.getId() == R.id.txtProvince) {
			startActivityForResult(JxcThreeStageActivity.class, REQUEST_AREA);
		} else if (v.getId() == R.id.txtCity) {
			startActivityForResult(JxcThreeStageActivity.class, REQUEST_AREA);
		} else if (v.getId() == R.id.txtArea) {
			startActivityForResult(JxcThreeStageActivity.class, REQUEST_AREA);
		} else if (v.getId() == R.id.linearCustomerType) {
			// 9530 is matched in onActivityResult to read the chosen CustomerType.
			startActivityForResult(JxcCustomerTypeActivity.class, 9530);
		} else if (v.getId() == R.id.linearCustomerBir) {
			Bundle bundle = new Bundle();
			bundle.putString("year_type", "year_type");
			bundle.putString("month_type", "month_type");
			bundle.putCharSequence("day_type", "day_type");
			bundle.putCharSequence("selectdata", "selectdata");
			// cur_time is added only when a birthday is shown. The text is parsed back from the
			// "yyyy年MM月dd日" display pattern to epoch millis, so the picker can start from the
			// current value.
			if (EmptyCheck.isNotEmpty(txtCustomerBirth.getText().toString())) {
				LogUtils.d("------txtCustomerBirth.getText().toString()-----"
						+ txtCustomerBirth.getText().toString());
				bundle.putLong("cur_time", DateUtils.parseToMillis(txtCustomerBirth.getText()
						.toString(), "yyyy年MM月dd日"));
			}
			// Request code 111 is matched in onActivityResult to read the picked time.
			IntentUtils.startActivityForResultWithExtras(this,
					SelectDateActivity.class, bundle, 111);
		}
	}

	private View.OnClickListener saveListener = new CustomerAddSaveClickListener(this);

	/**
	 * Copies every input into its field, then checks the rules in a fixed order. The first failure
	 * shows a toast and returns false. Only email is trimmed, so leading or trailing spaces count
	 * toward the other length checks.
	 */
	private Boolean initFields() {
		// 初始化信息
		province = txtProvince.getText().toString();
		city = txtCity.getText().toString();
		area = txtArea.getText().toString();
		address = edtAddress.getText().toString();
		email = edtMail.getText().toString().trim();
		telephone = edtMobile.getText().toString();
		phone = edtPhone.getText().toString();
		fax = edtFax.getText().toString();
		deposit_bank = edtBankName.getText().toString();
		account = edtBankPerson.getText().toString();
		account_no = edtBankNumber.getText().toString();
		remark = edtRemark.getText().toString();
		name = edtCustomerName.getText().toString();
		psersoncharge = edtPersonCharge.getText().toString();

		// Company name is optional, but if given it needs at least 3 characters. For example, "AB"
		// has length 2 and is rejected, while an empty name passes.
		if (EmptyCheck.isNotEmpty(name) && name.length() < 3) {
			ToastUtils.showShortToast(activity, "公司名称长度不正确");
			return false;
		}
		// The contact person is required and must pass isChineseOrAlnum.
		if (!EmptyCheck.isNotEmpty(psersoncharge)) {
			ToastUtils.showShortToast(activity, "请输入联系人");
			return false;
		}
		else if (!RegexUtil.isChineseOrAlnum(psersoncharge)) {
			ToastUtils.showShortToast(activity, "联系人请输入中英文");
			return false;
		}
		if (!EmptyCheck.isNotEmpty(customerTypeId)) {
			ToastUtils.showShortToast(activity, "请选择客户级别");
			return false;
		}
		// The mobile number is required and must pass isValidMobile; email below is optional but
		// must be valid if present.
		if (!EmptyCheck.isNotEmpty(telephone)) {
			ToastUtils.showShortResToast(activity, R.string.add_customer_mobile_input);
			return false;
		} else if (!ValidateUtils.isValidMobile(telephone)) {
			ToastUtils.showShortToast(activity, "手机号码格式不正确");
			return false;
		}
		
		if (EmptyCheck.isNotEmpty(email) && !ValidateUtils.isValidEmail(email)) {
			ToastUtils.showShortToast(activity, "邮箱格式不正确");
			return false;
		}
		
		// Bank name, account holder and account number are all required, with minimum lengths of
		// 4, 2 and 5. For example, a 4-character account number is rejected.
		if (EmptyCheck.isNotEmpty(deposit_bank)) {
			if (!RegexUtil.isChineseOrAlnum(deposit_bank)) {
				ToastUtils.showShortToast(activity, "开户行请输入中英文");
				return false;
			} else if (deposit_bank.length() < 4) {
				ToastUtils.showShortToast(activity, "开户行长度不正确");
				return false;
			}
		} else {
			ToastUtils.showShortToast(activity, "请输入开户行");
			return false;
		}
		if (EmptyCheck.isNotEmpty(account)) {
			if (!RegexUtil.isChineseOrAlnum(account)) {
				ToastUtils.showShortToast(activity, "户名请输入中英文");
				return false;
			} else if (account.length() < 2) {
				ToastUtils.showShortToast(activity, "户名长度不正确");
				return false;
			}
		} else {
			ToastUtils.showShortToast(activity, "请输入户名");
			return false;
		}
		if (EmptyCheck.isNotEmpty(account_no)) {
			if (account_no.length() < 5) {
				ToastUtils.showShortToast(activity, "银行账户长度不正确");
				return false;
			}
		} else {
			ToastUtils.showShortToast(activity, "请输入银行账户");
			return false;
		}
		// Address and remark are optional but checked when present: address needs at least 5
		// characters, and remark must pass isChineseOrAlnum.
		if(EmptyCheck.isNotEmpty(address) && address.length()<5){
			ToastUtils.showShortToast(activity, "详细地址长度不正确");
			return false;
		}
		if(EmptyCheck.isNotEmpty(remark)&&!RegexUtil.isChineseOrAlnum(remark)){
			ToastUtils.showShortToast(activity, "备注请不要输入特殊字符");
			return false;
		}
		return true;
	}

	final void save() {
		// A failed validation returns before any request is built, and the toast has already been
		// shown.
		if (!initFields()) {
			return;
		}
		customer = new Customer();// 实例化
		Map params = new HashMap();
		params.put("province", province);// 省
		customer.setProvince(province);
		params.put("city", city);// 市
		customer.setCity(city);
		params.put("area", area);// 区
		customer.setArea(area);
		params.put("address", address);// 地址
		customer.setAddress(address);
		params.put("email", email);
		customer.setEmail(email);
		params.put("telephone", telephone);
		customer.setTelephone(telephone);
		params.put("phone", phone);
		customer.setPhone(phone);
		params.put("fax", fax);
		customer.setFax(fax);
		// ntype and the session values go only into the map, not onto the Customer object.
		params.put("ntype", "1");
		params.put("deposit_bank", deposit_bank);// 开户行
		customer.setDeposit_bank(deposit_bank);
		params.put("account", account);
		customer.setAccount(account);
		params.put("account_no", account_no);
		customer.setAccount_no(account_no);
		params.put("remark", remark); // 备注
		customer.setRemark(remark);
		params.put("name", name);
		customer.setName(name);
		params.put("userId", UserSession.getUser(activity).getId());
		params.put("erpId", UserSession.getUser(activity).getErpId());
		params.put("customerTypeId", customerTypeId);
		customer.setCustomerTypeId(customerTypeId);
		customer.setCustomerTypeName(txtCustomerType.getText().toString().trim());
		params.put("psersoncharge", psersoncharge);
		customer.setPsersoncharge(psersoncharge);
		params.put("byUsername",  UserSession.getUser(activity).getUsername());
		
		// The id is sent only when editing a customer that was passed in.
		if(EmptyCheck.isNotEmpty(customerId)){// ID
			params.put("id", customerId);
			customer.setId(customerId);
		}
		
		//生日
		if (!TextUtils.isEmpty(txtCustomerBirth.getText())) {
			try {
				String date = DateUtils.toStandardDate(txtCustomerBirth.getText().toString());
				params.put("birthdayStr",date);
				customer.setBirthdayStr(date);
			} catch (ParseException e) {
				e.printStackTrace();
				Toast.makeText(this, "日期转换失败！", Toast.LENGTH_SHORT).show();
			}
		}
		// Always sent, defaulting to false for a new customer.
		params.put("isOpenBirthdayRemind", isOpenBirthdayRemind);
		customer.setIsOpenBirthdayRemind(isOpenBirthdayRemind);

		// The callback receives this activity twice.
		HttpRequester.getInstance(this).post(
				BasicConfig.ERP_URL + "/institution/save", params,
				new CustomerAddSaveCallback(this,this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Checks the request code and non-null data but not resultCode; all three address views
		// are overwritten from the result.
		if (requestCode == REQUEST_AREA && EmptyCheck.isNotEmpty(data)) {
			String sheng = data.getExtras().getString("province");
			String shi = data.getExtras().getString("city");
			String xian = data.getExtras().getString("area");
			txtProvince.setText(sheng);
			txtCity.setText(shi);
			txtArea.setText(xian);
		}
		
		// Shows the chosen level's name and stores its id, which initFields requires.
		if (requestCode == 9530) {
			if (EmptyCheck.isNotEmpty(data)) {
				CustomerType cType = 
						(CustomerType) data.getSerializableExtra("customerType");// 客户类型
				txtCustomerType.setText(cType.getName());
				customerTypeId = cType.getId();

			}
		}else if(requestCode == 111){
			if (EmptyCheck.isNotEmpty(data)) {
				// The time extra defaults to 0, and only a positive value updates the view. It is
				// formatted with the same pattern onClick parses, so the value round-trips.
				long time = data.getLongExtra("time", 0);
				if(time>0){
					String date = DateUtils.formatMillis(time, "yyyy年MM月dd日");
					LogUtils.d("-----"+date);
					txtCustomerBirth.setText(date);
				}
			}			
		}
	}
}
