/*
 * Form for adding or editing a supplier record. initData binds the views, hides the customer type
 * row, shows the person in charge row, and routes the three region views to a picker. When the
 * intent carries CUSTOMER_DATA_KEY, the passed Customer prefills the form, its id is kept and the
 * title switches to edit mode. The title bar's save action goes through saveClickListener, a
 * SupplyAddSaveListener built on this activity. saveCustomer first runs validateInput, which
 * copies every input into the string fields, then builds from those fields both the request map
 * and a mirroring Customer, and posts to the institution save endpoint with SupplyAddCallback.
 */
package com.gardarel.basiclib.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardarel.basiclib.BasicConfig;
import com.gardarel.basiclib.R;
import com.gardarel.basiclib.model.Customer;
import com.gardarel.basiclib.util.RegexUtil;
import com.gardarel.basiclib.util.UserSession;
import com.gardarel.mobilelib.base.BerActivity;
import com.gardarel.mobilelib.util.basic.EmptyCheck;
import com.gardarel.mobilelib.util.basic.ValidateUtils;
import com.gardarel.mobilelib.util.http.HttpRequester;
import com.gardarel.mobilelib.util.ui.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 供应商添加或修改
 */
public class JxcBasicSupplyAddActivity extends BerActivity
                    implements View.OnClickListener {

    public static final int REQUEST_AREA_PICK = 6001; // 省市区三级联动
    public static final int REQUEST_SUPPLY_EDIT = 6002;
    /**
     * The trailing space is part of the key; JxcBasicSupplyDetailActivity defines the same string,
     * and a sender must use exactly this text for hasExtra to match.
     */
    public static final String CUSTOMER_DATA_KEY = "customer_data "; // 供应商数据传递时的键

    /**
     * Null when adding; set only from a passed Customer, and its presence decides whether
     * saveCustomer sends an "id".
     */
    private String customerId; // 供应商ID
    /**
     * Rebuilt on every save from the validated fields, separate from the object used to prefill
     * the form.
     */
    Customer customer; // 供应商数据

    private String selectedProvince;
    private String selectedCity;
    private String selectedArea;
    private String address;
    private String extraText;
    private String email;
    private String mobile;
    private String phone;
    private String fax;
    private Short rebateType;
    private String bankName;
    private String accountName;
    private String accountNumber;
    private String remark;
    private String companyName;
    private String personCharge;
    private String extraNote;

    /**
     * view 引用
     */
    ImageButton actionButton;

    EditText nameEdit;
    LinearLayout customerTypeLayout;
    TextView customerTypeText;
    LinearLayout personChargeLayout;
    EditText personChargeEdit;
    EditText rebateEdit;

    EditText phoneEdit;
    EditText mobileEdit;
    EditText mailEdit;
    EditText faxEdit;

    EditText bankNameEdit;
    EditText bankNumberEdit;
    EditText bankPersonEdit;

    TextView provinceText;
    TextView cityText;
    TextView areaText;
    EditText addressEdit;

    // 备注
    EditText remarkEdit;


    @Override
    public void initData() {

        setContentView(R.layout.basic_add_customer_activity);
        nameEdit = (EditText)findViewById(R.id.edtCustomerName);
        provinceText = (TextView)findViewById(R.id.txtProvince);
        bankPersonEdit = (EditText)findViewById(R.id.edtBankPerson);
        bankNumberEdit = (EditText)findViewById(R.id.edtBankNumber);
        bankNameEdit = (EditText)findViewById(R.id.edtBankName);
        faxEdit = (EditText)findViewById(R.id.edtFax);
        mailEdit = (EditText)findViewById(R.id.edtMail);
        mobileEdit = (EditText)findViewById(R.id.edtMobile);
        phoneEdit = (EditText)findViewById(R.id.edtPhone);
        rebateEdit = (EditText)findViewById(R.id.editRebate);
        personChargeEdit = (EditText)findViewById(R.id.edtPersonCharge);
        personChargeLayout = (LinearLayout)findViewById(R.id.linearPersonCharge);
        customerTypeText = (TextView)findViewById(R.id.txtCustomerType);
        customerTypeLayout = (LinearLayout)findViewById(R.id.linearCustomerType);
        remarkEdit = (EditText)findViewById(R.id.edtRemark);
        addressEdit = (EditText)findViewById(R.id.edtAddress);
        areaText = (TextView)findViewById(R.id.txtArea);
        cityText = (TextView)findViewById(R.id.txtCity);

        // The supplier type is not chosen on this screen; saveCustomer always sends ntype "2".
        customerTypeLayout.setVisibility(View.GONE);
        personChargeLayout.setVisibility(View.VISIBLE);
        provinceText.setOnClickListener(this);
        cityText.setOnClickListener(this);
        areaText.setOnClickListener(this);

        // The key's presence alone selects the edit title, even if the stored object turns out to
        // be null; only a non-null object supplies the id and fills the form.
        if (getIntent().hasExtra(CUSTOMER_DATA_KEY)) {
            Customer serializable = (Customer) extras.getSerializable(CUSTOMER_DATA_KEY);
            if (serializable != null) {
                customerId = serializable.getId();
                fillForm(serializable);
            }

            // saveClickListener is a field initializer, so it already holds a listener when
            // initData runs.
            setupTitleBar(R.string.base_editsuppliertile, R.string.add_conmodity_save, null, saveClickListener);
        } else {
            setupTitleBar(R.string.base_addsuppliertile, R.string.add_conmodity_save, null, saveClickListener);
        }

    }


    /**
     * 如果有数据传递过来，则填充表单
     * @param customer
     */
    private void fillForm(Customer customer) {

        nameEdit.setText(customer.getName());
        // Appending "" turns the rebate into text, for example 5 becomes "5".
        String rebate = customer.getRebate() + "";
        if (!TextUtils.isEmpty(rebate)) {
            rebateEdit.setText(rebate);
        }

        phoneEdit.setText(customer.getPhone());
        // Model and view names differ: telephone holds the mobile number, account is the account
        // holder and account_no the account number.
        mobileEdit.setText(customer.getTelephone());
        mailEdit.setText(customer.getEmail());
        faxEdit.setText(customer.getFax());
        bankNameEdit.setText(customer.getDeposit_bank());
        bankNumberEdit.setText(customer.getAccount_no());
        bankPersonEdit.setText(customer.getAccount());
        provinceText.setText(customer.getProvince());
        cityText.setText(customer.getCity());
        areaText.setText(customer.getArea());
        addressEdit.setText(customer.getAddress());
        remarkEdit.setText(customer.getRemark());
        personChargeEdit.setText(customer.getPsersoncharge());
    }


    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.linearCustomerType){

        }else if (v.getId() == R.id.txtProvince) {
            // All three region views open the same picker under one request code, and its result
            // sets province, city and area together.
            startActivityForResult(JxcThreeStageActivity.class, REQUEST_AREA_PICK);
        } else if (v.getId() == R.id.txtCity) {
            startActivityForResult(JxcThreeStageActivity.class, REQUEST_AREA_PICK);
        } else if (v.getId() == R.id.txtArea) {
            startActivityForResult(JxcThreeStageActivity.class, REQUEST_AREA_PICK);
        }
    }


    /**
     * 表单验证
     * @return
     */
    private Boolean validateInput() {
        // Every input is copied into a field here, so saveCustomer depends on this running first
        // in the same save attempt.
        selectedProvince = provinceText.getText().toString();
        selectedCity = cityText.getText().toString();
        selectedArea = areaText.getText().toString();
        address = addressEdit.getText().toString();
        email = mailEdit.getText().toString();
        mobile = mobileEdit.getText().toString();
        phone = phoneEdit.getText().toString();
        fax = faxEdit.getText().toString();
        bankName = bankNameEdit.getText().toString();
        accountName = bankPersonEdit.getText().toString();
        accountNumber = bankNumberEdit.getText().toString();
        remark = remarkEdit.getText().toString();

        companyName = nameEdit.getText().toString();
        personCharge = personChargeEdit.getText().toString();

        // Checks run in a fixed order and stop at the first failure with one toast; phone and fax
        // are never checked, while email, address and remark are checked only when filled in.
        if (!EmptyCheck.isNotEmpty(personCharge)) {
            ToastUtils.showShortToast(activity, "请输入联系人");
            return false;
        } else if (!RegexUtil.isChineseOrAlnum(personCharge)) {
            ToastUtils.showShortToast(activity, "姓名请输入中英文");
            return false;
        } else if (!EmptyCheck.isNotEmpty(companyName)) {
            ToastUtils.showShortToast(activity, "请输入公司名称");
            return false;
        } else if (!RegexUtil.isChineseOrAlnum(companyName)) {
            ToastUtils.showShortToast(activity, "公司请输入中英文");
            return false;
        } else if (companyName.length() < 5) {
            ToastUtils.showShortToast(activity, "公司名长度不正确");
            return false;
        } else if (!EmptyCheck.isNotEmpty(mobile)) {
            ToastUtils.showShortResToast(activity, R.string.add_customer_mobile_input);
            return false;
        } else if (!ValidateUtils.isValidMobile(mobile)) {
            ToastUtils.showShortToast(activity, "手机号码格式不正确");
            return false;
        } else if (EmptyCheck.isNotEmpty(email)
                && !ValidateUtils.isValidEmail(email)) {
            ToastUtils.showShortToast(activity, "邮箱格式不正确");
            return false;
        } else if (!EmptyCheck.isNotEmpty(bankName)) {
            ToastUtils.showShortToast(activity, "请输入开户行");
            return false;
        } else if (!RegexUtil.isChineseOrAlnum(bankName)) {
            ToastUtils.showShortToast(activity, "开户行请输入中英文");
            return false;
        } else if (bankName.length() < 4) {
            ToastUtils.showShortToast(activity, "开户行长度不正确");
            return false;
        } else if (!EmptyCheck.isNotEmpty(accountName)) {
            ToastUtils.showShortToast(activity, "请输入户名");
            return false;
        } else if (!RegexUtil.isChineseOrAlnum(accountName)) {
            ToastUtils.showShortToast(activity, "户名请输入中英文");
            return false;
        } else if (accountName.length() < 2) {
            ToastUtils.showShortToast(activity, "户名长度不正确");
            return false;
        } else if (!EmptyCheck.isNotEmpty(accountNumber)) {
            ToastUtils.showShortToast(activity, "请输入银行账户");
            return false;
        } else if (accountNumber.length() < 5) {
            ToastUtils.showShortToast(activity, "银行账户长度不正确");
            return false;
        } else if (EmptyCheck.isNotEmpty(address) && address.length() < 5) {
            ToastUtils.showShortToast(activity, "详细地址长度不正确");
            return false;
        } else if (EmptyCheck.isNotEmpty(remark) && !RegexUtil.isChineseOrAlnum(remark)) {
            ToastUtils.showShortToast(activity, "备注请不要输入特殊字符");
            return false;
        }


        return true;
    }



    /**
     * Created when the activity is constructed, before initData hands it to setupTitleBar.
     */
    private View.OnClickListener saveClickListener = new SupplyAddSaveListener(this);


    /**
     * 保存用户
     */
    final void saveCustomer() {

        // Stops without any request when validation fails; the toast from validateInput has
        // already told the user why.
        if (!validateInput()) {
            return;
        }

        // The map keys follow the server field names while the Customer setters mirror the same
        // values; ntype, userId, erpId and byUsername go only into the map.
        customer = new Customer();
        Map<String, Object> map = new HashMap<>();
        map.put("province", selectedProvince);customer.setProvince(selectedProvince);
        map.put("city", selectedCity);customer.setCity(selectedCity);
        map.put("area", selectedArea);customer.setArea(selectedArea);
        map.put("address", address);customer.setAddress(address);
        map.put("email", email);customer.setEmail(email);
        map.put("telephone", mobile);customer.setTelephone(mobile);
        map.put("phone", phone);customer.setPhone(phone);
        map.put("fax", fax);customer.setFax(fax);
        map.put("ntype", "2");
        map.put("deposit_bank", bankName);customer.setDeposit_bank(bankName);
        map.put("account", accountName);customer.setAccount(accountName);
        map.put("account_no", accountNumber);customer.setAccount_no(accountNumber);
        map.put("remark", remark);customer.setRemark(remark);

        map.put("name", companyName);customer.setName(companyName);
        // Three lookups of the session user; all require a logged-in user.
        map.put("userId", UserSession.getUser(activity).getId());
        map.put("erpId", UserSession.getUser(activity).getErpId());
        map.put("psersoncharge", personCharge);customer.setPsersoncharge(personCharge);
        map.put("byUsername", UserSession.getUser(activity).getUsername());

        // 对于编辑的来说，客户ID不为空
        if (EmptyCheck.isNotEmpty(customerId)) {
            map.put("id", customerId);
            customer.setId(customerId);
        }

        // The callback receives this activity twice along with the request result.
        HttpRequester.getInstance(this).post(BasicConfig.ERP_URL + "/institution/save", map, new SupplyAddCallback(this, this));
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 省市区选择结果
        if (requestCode == REQUEST_AREA_PICK) {
			// Only a non-null intent is required; the picker's province, city and area extras
			// overwrite all three views together.
			if (EmptyCheck.isNotEmpty(data)) {
				String province = data.getExtras().getString("province");
                String city = data.getExtras().getString("city");
                String area = data.getExtras().getString("area");
                provinceText.setText(province);
                cityText.setText(city);
                areaText.setText(area);
			}
		}
    }
}
