/*
 * Form for creating or editing a bank account. initFields takes the title from the "title" extra
 * or a default, and when the "intent_data" extra holds an Account it keeps the account's id and
 * fills the form, which turns the later save into an edit. Tapping the account-type row requests
 * the type list from the server, and showAccountTypePicker offers the names held in accountTypes
 * as a list dialog. The title bar's save button uses typeClickListener, and submitAccount
 * validates the inputs before posting them to the account save endpoint.
 */
package com.gardarel.basiclib.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardarel.basiclib.BasicConfig;
import com.gardarel.basiclib.R;
import com.gardarel.basiclib.model.Account;
import com.gardarel.basiclib.model.AccountType;
import com.gardarel.basiclib.util.RegexUtil;
import com.gardarel.mobilelib.base.BerActivity;
import com.gardarel.mobilelib.util.basic.EmptyCheck;
import com.gardarel.mobilelib.util.log.LogUtils;
import com.gardarel.mobilelib.util.http.HttpRequester;
import com.gardarel.mobilelib.util.ui.DialogUtils2;
import com.gardarel.mobilelib.util.ui.ToastUtils;
import com.gardarel.basiclib.util.UserSession;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 银行账户新增或编辑
 */
public class JxcBasicAccountAddActivity extends BerActivity implements View.OnClickListener {
	/**
	 * Public keys and request code for screens that start this one; only the two extra keys are
	 * read here.
	 */
	public static final int REQUEST_CODE_ACCOUNT = 6002;
	public static final String EXTRA_DATA = "intent_data";
	public static final String EXTRA_TITLE = "title";
	
	private EditText nameEdit;
	private EditText accountNoEdit;
	private EditText accountNameEdit;
	
	TextView accountTypeText;
	private LinearLayout accountTypeLayout;
	/**
	 * Set only when editing; submitAccount sends it as "id" only when it is not empty.
	 */
	private String accountId;
	private String accountTypeName;
	private String ownerName;
	private String name;
	private String accountRemark;
	private String accountPerson;
	private String savedAccountNo = "";
	private String accountNo = "";

	/**
	 * Read by showAccountTypePicker, whose dialog lists the names in this list's order, so a
	 * dialog position is the same index here.
	 */
	List<AccountType> accountTypes = new ArrayList<AccountType>();

	private View.OnClickListener typeClickListener = new AccountAddSubmitClickListener(this);

	/**
	 * Empty until a type is prefilled or chosen; sent as "accountTypeNid".
	 */
	String accountTypeId = "";

	private Boolean isValid = false;

	@Override
	public void initData() {
		setContentView(R.layout.basic_add_account_activity);
		accountTypeText = findViewById(R.id.txtAccountTypeNid);
		nameEdit = findViewById(R.id.edtName);
		accountNoEdit = findViewById(R.id.edtAccountNo);
		accountNameEdit = findViewById(R.id.edtAccountName);
		accountTypeLayout = findViewById(R.id.linearAccountType);
		accountTypeLayout.setOnClickListener(this);
		initFields();

	}

	private void initFields() {
		// 设置标题
		String title 	= getStringExtra(JxcBasicAccountAddActivity.EXTRA_TITLE);
		if(EmptyCheck.isNotEmpty(title)){
			setupTitleBar(title, getStringById(R.string.add_conmodity_save), null, typeClickListener);
		}else{
			setupTitleBar(R.string.base_addAccount,R.string.add_conmodity_save, null, typeClickListener);
		}
		
		if(getIntent().hasExtra(EXTRA_DATA)){
			LogUtils.log("intent 进入");
			// extras comes from the base class, while the hasExtra check above is made on the
			// Intent itself.
			Account account 	= (Account) extras.getSerializable(JxcBasicAccountAddActivity.EXTRA_DATA);
			if (account != null) {
				accountId		= account.getId();
				LogUtils.logInfo("product", account.toString());
				fillForm(account);
			}
		}
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		if (viewId == R.id.linearAccountType) { // 选择账户类型
			// Each tap fetches the types again rather than reusing accountTypes.
			loadAccountTypes();

		}
	}

	/**
	 * 填充表单域
	 */
	private void fillForm(Account account) {
		nameEdit.setText(account.getName());
		accountNoEdit.setText(account.getAccountNo());
		accountNameEdit.setText(account.getAccountName());
		if (account.getAccountType() != null) {
			// String concatenation turns a null type name into the text "null".
			accountTypeText.setText(""+account.getAccountType().getName());
			accountTypeId = account.getAccountType().getId();
		}
		savedAccountNo = account.getAccountNo();
	}

	final void showAccountTypePicker() {
		List<String> accountTypeName = new ArrayList<String>();
		
		// A null or empty list shows the no-data toast and opens no dialog.
		if (!EmptyCheck.isNotEmpty(accountTypes)) {
			ToastUtils.showShortResToast(activity, R.string.no_data);
		} else {
			for (AccountType accountType : accountTypes) {
				accountTypeName.add(accountType.getName());
			}
			DialogUtils2.showListDialog(activity, "选择账户类型",accountTypeName, new AccountTypeSelectListener(this));
		}
	}
	
	private Boolean validateForm(){
		// Copies the three inputs into the fields that submitAccount then sends, so validation
		// must run before the parameters are built; checks stop at the first failure, each with
		// its own toast.
		this.name 			= nameEdit.getText().toString();
		this.accountNo 		= accountNoEdit.getText().toString();
		this.accountPerson	= accountNameEdit.getText().toString();
		
		if (!EmptyCheck.isNotEmpty(name)) {
			ToastUtils.showShortResToast(activity, R.string.basic_name_account_input);
			return false;
		}else if(!RegexUtil.isChineseOrAlnum(name)){
			ToastUtils.showShortResToast(activity, R.string.account_name_input_hint);
			return false;
		}else if(!(accountNo.length() >= 16 && accountNo.length() <= 19)){
			ToastUtils.showShortResToast(activity, R.string.basic_account_input_length);
			return false;
		}else if(!EmptyCheck.isNotEmpty(accountPerson)){
			ToastUtils.showShortResToast(activity, R.string.account_person_need);
			return false;
		}else if (!RegexUtil.isChineseOrAlnum(accountPerson)){
			ToastUtils.showShortResToast(activity, R.string.account_person_name_be_chinese);
			return false;
		}else if (!EmptyCheck.isNotEmpty(accountTypeText.getText().toString())) {
			ToastUtils.showShortResToast(activity, R.string.basic_account_type_choose);
			return false;
		}
		return true;
	}

	final void submitAccount() {
		if (validateForm()) {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("name", name);
			params.put("accountName", accountPerson);
			params.put("accountTypeNid", accountTypeId);
			params.put("erp_id", UserSession.getUser(activity).getErpId());
			// New and edited accounts are always sent as non-default.
			params.put("accountDefault", false);
			params.put("accountNo", accountNo);
			// 编辑时传入id
			if(EmptyCheck.isNotEmpty(accountId)){
				params.put("id", accountId);
			}

			HttpRequester h = HttpRequester.getInstance(this);
			String url = BasicConfig.ERP_URL + "/account/save";
			h.post(url, params, new AccountAddSaveCallback(this,this));
		}
	}
	
	/**
	 * 加载账户类型
	 */
	private void loadAccountTypes() {
		Map<String, Object> params = new HashMap<String, Object>();
		// Types are requested with erp_id "0", not the user's erp id that the save request uses.
		params.put("erp_id", "0");

		HttpRequester h = HttpRequester.getInstance(this);
		String url = BasicConfig.ERP_URL + "/account/find_account_type";
		h.post(url, params, new AccountTypeLoadCallback(this,this));
	}

}
