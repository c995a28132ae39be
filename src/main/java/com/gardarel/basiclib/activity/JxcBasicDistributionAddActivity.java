/*
 * Form for creating or editing a distributor, saved to the ERP's institution save endpoint with
 * ntype "4". initData binds the inputs and shows the distribution-level and distribution-area
 * rows. When the intent carries a Customer under EXTRA_CUSTOMER_DATA, it keeps that customer's id
 * and prefills the form, so a later save sends the id. The level row and the region views open
 * picker screens, and onActivityResult writes their results into customerTypeView,
 * distributionLevelId and the province, city and area views. submitCustomer runs initFields as a
 * validator and only then builds the request map and a matching Customer, and posts them with
 * DistributionAddCallback.
 */
package com.gardarel.basiclib.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardarel.basiclib.BasicConfig;
import com.gardarel.basiclib.R;
import com.gardarel.basiclib.model.Customer;
import com.gardarel.basiclib.model.CustomerType;
import com.gardarel.basiclib.model.DistributonLevel;
import com.gardarel.basiclib.util.RegexUtil;
import com.gardarel.basiclib.util.UserSession;
import com.gardarel.mobilelib.base.BerActivity;
import com.gardarel.mobilelib.util.basic.EmptyCheck;
import com.gardarel.mobilelib.util.basic.ValidateUtils;
import com.gardarel.mobilelib.util.http.HttpRequester;
import com.gardarel.mobilelib.util.ui.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class JxcBasicDistributionAddActivity extends BerActivity implements View.OnClickListener{

    /**
     * Key for a title string resource id, read in initData whenever the intent has extras.
     */
    public static final String EXTRA_TITLE_KEY = "KEY_CUSTOME_TITLE";
    /**
     * Province, city and area all use this one code, because a single picker result sets all three
     * together.
     */
    public static final int REQUEST_REGION = 6001;
    public final static int REQUEST_RESULT_SAVED = 6002;
    public final static int REQUEST_DISTRIBUTOR_LEVEL = 6003;
    /**
     * The key includes its trailing space, so callers have to use this constant for the lookup to
     * match.
     */
    public static final String EXTRA_CUSTOMER_DATA = "customer_data ";
    /**
     * Same value as REQUEST_DISTRIBUTOR_LEVEL. The level row is launched with it, and
     * onActivityResult reads the "distributionlevel" extra for it.
     */
    public static final int REQUEST_LEVEL_PICK = 6003;

    /**
     * Copies of the inputs taken by initFields and read by submitCustomer once validation passes;
     * customerId instead comes from an edited customer.
     */
    private String customerId, province,city, area, address, mobile, phone, fax, bankName, bankAccountName, bankAccountNumber, remark, companyName, contactPerson, email;
    private Short levelCode;
    private String extraId;
    /**
     * Built fresh on every submit to hold the same values as the request map.
     */
    Customer customer;
    DistributonLevel distributionLevel;

    /**
     * Set from an edited customer or from the level picker, and sent as distributionLevelId.
     */
    private String distributionLevelId;

    EditText nameInput;
    LinearLayout customerTypeLayout;
    TextView customerTypeView;
    LinearLayout personChargeLayout;
    EditText personChargeInput, rebateInput, phoneInput, mobileInput, emailInput, faxInput, bankNameInput,
            bankNumberInput, bankPersonInput, distributionAreaInput;
    EditText addressInput, remarkInput;
    TextView provinceView, cityView, areaView;
    LinearLayout areaLayout;

    /**
     * Title used for adding; it is replaced by the EXTRA_TITLE_KEY value when the intent has
     * extras.
     */
    private int titleResId = R.string.base_addcustomertile;
    private View.OnClickListener saveClickListener = new DistributionAddSaveClickListener(JxcBasicDistributionAddActivity.this);
    /**
     * Sent as customerTypeId. It stays empty unless an edited customer or the "type_data" branch
     * of onActivityResult supplies a value.
     */
    private String customerTypeId = "";
    private String extraText = "";

    @Override
    public void initData() {
        setContentView(R.layout.basic_add_customer_activity);
        nameInput = (EditText) findViewById(R.id.edtCustomerName);
        personChargeInput = (EditText) findViewById(R.id.edtPersonCharge);
        rebateInput = (EditText) findViewById(R.id.editRebate);
        phoneInput = (EditText) findViewById(R.id.edtPhone);
        mobileInput = (EditText) findViewById(R.id.edtMobile);
        emailInput = (EditText) findViewById(R.id.edtMail);
        faxInput = (EditText) findViewById(R.id.edtFax);
        bankNameInput = (EditText) findViewById(R.id.edtBankName);
        bankPersonInput = (EditText) findViewById(R.id.edtBankPerson);
        addressInput = (EditText) findViewById(R.id.edtAddress);
        remarkInput = (EditText) findViewById(R.id.edtRemark);
        bankNumberInput = (EditText) findViewById(R.id.edtBankNumber);
        distributionAreaInput = (EditText) findViewById(R.id.edtCustomerAreaName);
        customerTypeView = (TextView) findViewById(R.id.txtCustomerType);

        provinceView = (TextView) findViewById(R.id.txtProvince);
        cityView = (TextView) findViewById(R.id.txtCity);
        areaView = (TextView) findViewById(R.id.txtArea);

        customerTypeLayout = (LinearLayout) findViewById(R.id.linearCustomerType);
        personChargeLayout = (LinearLayout) findViewById(R.id.linearPersonCharge);
        areaLayout =(LinearLayout) findViewById(R.id.linearCustomerArea);

        // Shows the distribution-area input; submitCustomer sends its text only when the text is
        // not empty.
        areaLayout.setVisibility(LinearLayout.VISIBLE);
        customerTypeLayout.setOnClickListener(this);
        provinceView.setOnClickListener(this);
        cityView.setOnClickListener(this);
        areaView.setOnClickListener(this);

        // The intent and its extras are both checked, so the title lookup is skipped when there
        // are no extras.
        if (EmptyCheck.isNotEmpty(getIntent()) && EmptyCheck.isNotEmpty(getIntent().getExtras())) {
            titleResId = getIntent().getExtras().getInt(EXTRA_TITLE_KEY);
        }
        setupTitleBar(titleResId, R.string.add_conmodity_save, null, saveClickListener);
        customerTypeLayout.setVisibility(LinearLayout.VISIBLE);
        //修改分销商时获取intent中的数据对象
        if (getIntent().hasExtra(EXTRA_CUSTOMER_DATA)) {
            Customer customer = (Customer) extras.getSerializable(EXTRA_CUSTOMER_DATA);
            if (customer != null) {
                // Keeping the id makes submitCustomer send it as "id", tying the save to this
                // record.
                customerId = customer.getId();
                fillForm(customer);
                setupTitleBar("修改分销商", getString(R.string.add_conmodity_save), null,null);
            }

        }
    }
    /**
     * Copies a stored record into the inputs. customerTypeView is set twice, and the later
     * distribution level name is the text that stays; that text is what initFields checks for a
     * selected level.
     */
    private void fillForm(Customer customer) {
        nameInput.setText(customer.getName());
        customerTypeView.setText(customer.getCustomerTypeName());
        String levelCode = customer.getRebate() + "";
        personChargeInput.setText(customer.getPsersoncharge());
        phoneInput.setText(customer.getPhone());
        mobileInput.setText(customer.getTelephone());
        emailInput.setText(customer.getEmail());
        faxInput.setText(customer.getFax());
        bankNameInput.setText(customer.getDeposit_bank());
        bankNumberInput.setText(customer.getAccount_no());
        bankPersonInput.setText(customer.getAccount());
        provinceView.setText(customer.getProvince());
        cityView.setText(customer.getCity());
        areaView.setText(customer.getArea());
        addressInput.setText(customer.getAddress());
        remarkInput.setText(customer.getRemark());
        customerTypeView.setText(customer.getDistributionLevelName());
        distributionAreaInput.setText(customer.getDistributionArea());
        // The ids are kept next to the display text, so an edit that leaves them unchanged
        // resubmits the same customerTypeId and distributionLevelId.
        customerTypeId = customer.getCustomerTypeId();
        distributionLevelId = customer.getDistributionLevelId();
    }

    @Override
    public void onClick(View v) {
        //分销商等级
        if (v.getId() == R.id.linearCustomerType) {
            // The level picker receives an empty bundle, so no extras are passed to it.
            Bundle bundle = new Bundle();
            startActivityForResult(JxcBasicDistributorLevelActivity.class, bundle, REQUEST_LEVEL_PICK);
        } else if (v.getId() == R.id.txtProvince) {
            // Province, city and area all open the same three-level picker, and its result fills
            // all three views.
            startActivityForResult(JxcThreeStageActivity.class, REQUEST_REGION);
        }   else if (v.getId() == R.id.txtCity) {
            startActivityForResult(JxcThreeStageActivity.class, REQUEST_REGION);
        }   else if (v.getId() == R.id.txtArea) {
            startActivityForResult(JxcThreeStageActivity.class, REQUEST_REGION);
        }
    }


    /**
     * Despite its name, this method also validates. It copies every input into the fields, checks
     * them in order and stops at the first failure with a toast and false. Required: contact
     * person, a company name of at least 3 characters, a level, a valid mobile, a bank name of 4+,
     * an account name of 2+ and an account number of 5+. Email, address and remark are checked
     * only when filled, and phone and fax are not checked. For example, company "AB" passes the
     * character check but fails because 2 < 3.
     */
    private Boolean initFields() {
        province = provinceView.getText().toString();
        city = cityView.getText().toString();
        area= areaView.getText().toString();
        address = addressInput.getText().toString();
        // Only email is trimmed. Other values keep surrounding spaces, and the length checks count
        // those spaces.
        email = emailInput.getText().toString().trim();
        mobile = mobileInput.getText().toString();
        phone = phoneInput.getText().toString();
        fax = faxInput.getText().toString();
        bankName = bankNameInput.getText().toString();
        bankAccountName = bankPersonInput.getText().toString();
        bankAccountNumber = bankNumberInput.getText().toString();
        remark = remarkInput.getText().toString();
        companyName = nameInput.getText().toString();
        contactPerson = personChargeInput.getText().toString();
        if (!EmptyCheck.isNotEmpty(contactPerson)) {
            ToastUtils.showShortToast(activity, "请输入联系人");
            return false;
        } else if (!RegexUtil.isChineseOrAlnum(contactPerson)) {
            ToastUtils.showShortToast(activity, "姓名请输入中英文");
            return false;
        } else if (!EmptyCheck.isNotEmpty(companyName)) {
            ToastUtils.showShortToast(activity, "请输入公司");
            return false;
        } else if (!RegexUtil.isChineseOrAlnum(companyName)) {
            ToastUtils.showShortToast(activity, "公司请输入中英文");
            return false;
        } else if (companyName.length() < 3) {
            ToastUtils.showShortToast(activity, "公司名称最小三位");
            return false;
        }  else if (!EmptyCheck.isNotEmpty(customerTypeView.getText().toString().trim())) {
            ToastUtils.showShortToast(activity, "请选择分销商等级");
            return false;
        } else if (!EmptyCheck.isNotEmpty(mobile)) {
            ToastUtils.showShortResToast(activity,
                    R.string.add_customer_mobile_input);
            return false;
        } else if (!ValidateUtils.isValidMobile(mobile)) {
            ToastUtils.showShortToast(activity, "手机号码格式不正确");
            return false;
        } else if (EmptyCheck.isNotEmpty(email) && !ValidateUtils.isValidEmail(email)) {
            ToastUtils.showShortToast(activity, "邮箱格式不正确");
            return false;
        }  else if (!EmptyCheck.isNotEmpty(bankName)) {
            ToastUtils.showShortToast(activity, "请输入开户行");
            return false;
        } else if (!RegexUtil.isChineseOrAlnum(bankName)) {
            ToastUtils.showShortToast(activity, "开户行请输入中英文");
            return false;
        } else if (bankName.length() < 4) {
            ToastUtils.showShortToast(activity, "开户行长度不正确");
            return false;
        } else if (!EmptyCheck.isNotEmpty(bankAccountName)) {
            ToastUtils.showShortToast(activity, "请输入户名");
            return false;
        } else if (!RegexUtil.isChineseOrAlnum(bankAccountName)) {
            ToastUtils.showShortToast(activity, "户名请输入中英文");
            return false;
        } else if (bankAccountName.length() < 2) {
            ToastUtils.showShortToast(activity, "户名长度不正确");
            return false;
        }  else if (!EmptyCheck.isNotEmpty(bankAccountNumber)) {
            ToastUtils.showShortToast(activity, "请输入银行账户");
            return false;
        } else if (bankAccountNumber.length() < 5) {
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

    //保存分销商
    final void submitCustomer() {
        // Nothing is sent when any check fails; the toast from initFields is the only feedback.
        if (initFields()) {
            customer = new Customer();
            Map<String, Object> param = new HashMap<String, Object>();
            param.put("province", province);
            customer.setProvince(province);
            param.put("city", city);
            customer.setCity(city);
            param.put("area", area);
            customer.setArea(area);
            param.put("address", address);
            customer.setAddress(address);
            param.put("email", email);
            customer.setEmail(email);
            param.put("telephone", mobile);
            customer.setTelephone(mobile);
            param.put("phone", phone);
            customer.setPhone(phone);
            param.put("fax", fax);
            customer.setFax(fax);
            // A fixed type code sent with every save from this form; the Customer object does not
            // carry it.
            param.put("ntype", "4");
            param.put("deposit_bank", bankName);
            customer.setDeposit_bank(bankName);
            param.put("account", bankAccountName);
            customer.setAccount(bankAccountName);
            param.put("account_no", bankAccountNumber);
            customer.setAccount_no(bankAccountNumber);
            param.put("remark", remark);
            customer.setRemark(remark);
            param.put("name", companyName);
            customer.setName(companyName);
            // userId, erpId and byUsername all come from the session user read through
            // UserSession.
            param.put("userId", UserSession.getUser(activity).getId());
            param.put("erpId", UserSession.getUser(activity).getErpId());
            param.put("distributionLevelId", distributionLevelId);
            customer.setDistributionLevelId(distributionLevelId);
            param.put("customerTypeId", customerTypeId);
            customer.setCustomerTypeId(customerTypeId);
            param.put("psersoncharge", contactPerson);
            customer.setPsersoncharge(contactPerson);
            customer.setDistributionLevelName(customerTypeView.getText().toString().trim());
            // The key is added only when there is text, so an empty area is left out of the
            // request instead of being sent blank.
            if (EmptyCheck.isNotEmpty(distributionAreaInput.getText().toString())) {
                customer.setDistributionArea(distributionAreaInput.getText().toString().trim());
                param.put("distributionArea", distributionAreaInput.getText().toString().trim());
            }
            param.put("byUsername", UserSession.getUser(activity).getUsername());
            // "id" is added only when editing, so a new distributor is posted without one.
            if (EmptyCheck.isNotEmpty(customerId)) {
                param.put("id", customerId);
                customer.setId(customerId);
            }
            HttpRequester hr = HttpRequester.getInstance(this);
            String url = BasicConfig.ERP_URL + "/institution/save";

            // Posted asynchronously; DistributionAddCallback receives this activity for both of
            // its arguments.
            hr.post(url, param, new DistributionAddCallback(JxcBasicDistributionAddActivity.this, this));

        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Region results are applied whenever data comes back, whatever the resultCode.
        if (requestCode == REQUEST_REGION && EmptyCheck.isNotEmpty(data)) {
            String provinceName = data.getExtras().getString("province");
            String cityName = data.getExtras().getString("city");
            String regionName = data.getExtras().getString("area");
            provinceView.setText(provinceName);
            cityView.setText(cityName);
            areaView.setText(regionName);


        }if (requestCode == REQUEST_DISTRIBUTOR_LEVEL  && EmptyCheck.isNotEmpty(data)) {
            CustomerType customerType = (CustomerType) data.getSerializableExtra("type_data");
            if (EmptyCheck.isNotEmpty(customerType)) {
                customerTypeId = customerType.getId();
                customerTypeView.setText(customerType.getName());
            }
        }
        if(requestCode==REQUEST_LEVEL_PICK && EmptyCheck.isNotEmpty(data)){
            distributionLevel = (DistributonLevel) data.getSerializableExtra("distributionlevel");
            if(EmptyCheck.isNotEmpty(distributionLevel)){
                // The picked level's name replaces the text in customerTypeView, and its id
                // becomes distributionLevelId for the next submit.
                customerTypeView.setText(distributionLevel.getLevelName());
                distributionLevelId = distributionLevel.getId();
            }
        }
    }
}
