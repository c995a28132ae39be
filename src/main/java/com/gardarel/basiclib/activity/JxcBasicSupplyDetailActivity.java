/*
 * Read-only supplier detail screen with an action popup for edit and delete. initData binds the
 * text views and, when the intent carries CUSTOMER_DATA_KEY, keeps the Customer and its id and
 * writes the fields into the views. The right title button gets a SupplyDetailEditListener;
 * showPopupMenu creates the popup on first use and reuses it afterwards, attaching fresh edit and
 * delete listeners each time it opens. deleteCustomer posts the stored id to the institution
 * delete endpoint with SupplyDeleteCallback. A REQUEST_DELETE result carrying an intent is passed
 * back to this screen's caller as result code REQUEST_DELETE before the screen closes.
 */
package com.gardarel.basiclib.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.gardarel.basiclib.BasicConfig;
import com.gardarel.basiclib.R;
import com.gardarel.basiclib.model.Customer;
import com.gardarel.mobilelib.base.BerActivity;
import com.gardarel.mobilelib.util.basic.EmptyCheck;
import com.gardarel.mobilelib.util.http.HttpRequester;
import com.gardarel.mobilelib.util.ui.DisplayUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 供应商详情
 */
public class JxcBasicSupplyDetailActivity extends BerActivity {

    public static final int REQUEST_DELETE = 5001; // 删除供应商
    /**
     * Same value, 6002, as REQUEST_SUPPLY_EDIT in JxcBasicSupplyAddActivity.
     */
    public static final int REQUEST_EDIT_SUPPLY = 6002;
    /**
     * Identical, trailing space included, to the key JxcBasicSupplyAddActivity reads.
     */
    public static final String CUSTOMER_DATA_KEY = "customer_data "; // 客户数据传递时的KEY

    /**
     * Stays null when no customer was passed, in which case deleteCustomer sends nothing.
     */
    private String customerId; // 客户ID
    Customer customer; // 用户实体

    /*
    view reference
     */
    ImageButton moreButton;
    private View popupView;
    PopupWindow actionPopup;

    TextView deleteText;

    TextView nameText;
    TextView personChargeText;
    TextView rebateText;

    TextView phoneText;
    TextView mobileText;
    TextView mailText;
    TextView faxText;

    TextView bankNameText;
    TextView bankNumberText;
    TextView bankPersonText;

    TextView provinceText;
    TextView cityText;
    TextView areaText;
    TextView addressText;

    // 备注
    TextView remarkText;


    @Override
    public void initData() {
        setContentView(R.layout.jxc_basic_supply_detail_activity);

        setupTitleBar("供应商详情", R.mipmap.icon_more, null, null);

        moreButton = (ImageButton) findViewById(R.id.imbRight);

        nameText = (TextView)findViewById(R.id.txtCustomerName);
        provinceText = (TextView)findViewById(R.id.txtProvince);
        bankPersonText = (TextView)findViewById(R.id.txtBankPerson);
        bankNumberText = (TextView)findViewById(R.id.txtBankNumber);
        bankNameText = (TextView)findViewById(R.id.txtBankName);
        faxText = (TextView)findViewById(R.id.txtFax);
        mailText = (TextView)findViewById(R.id.txtMail);
        mobileText = (TextView)findViewById(R.id.txtMobile);
        phoneText = (TextView)findViewById(R.id.txtPhone);
        personChargeText = (TextView)findViewById(R.id.txtPersonCharge);
        deleteText = (TextView)findViewById(R.id.txtDelete);
        remarkText = (TextView)findViewById(R.id.txtRemark);
        addressText = (TextView)findViewById(R.id.txtAddress);
        areaText = (TextView)findViewById(R.id.txtArea);
        cityText = (TextView)findViewById(R.id.txtCity);
        // The customer field is kept only on this path; without the extra it stays null and the
        // views stay blank.
        if (getIntent().hasExtra(CUSTOMER_DATA_KEY)) {
            customer = (Customer) extras.getSerializable(CUSTOMER_DATA_KEY);
            if (customer != null) {
                customerId = customer.getId();
                fillForm(customer);
            }
        }

        initFields();
    }


    /**
     * 如果有数据传递过来，则填充表单
     * @param customer
     */
    private void fillForm(Customer customer) {

        nameText.setText(customer.getName());
        String rebate = customer.getRebate() + "";

        phoneText.setText(customer.getPhone());
        mobileText.setText(customer.getTelephone());
        mailText.setText(customer.getEmail());
        faxText.setText(customer.getFax());
        bankNameText.setText(customer.getDeposit_bank());
        bankNumberText.setText(customer.getAccount_no());
        bankPersonText.setText(customer.getAccount());
        provinceText.setText(customer.getProvince());
        cityText.setText(customer.getCity());
        areaText.setText(customer.getArea());
        addressText.setText(customer.getAddress());
        remarkText.setText(customer.getRemark());
        personChargeText.setText(customer.getPsersoncharge());
    }


    private void initFields() {
        moreButton.setOnClickListener(new SupplyDetailEditListener(this));
    }


    /**
     * Builds the window only on the first call and keeps it in actionPopup, so later calls reuse
     * the same inflated layout.
     */
    void showPopupMenu(View v) {

        if (actionPopup == null) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(context.LAYOUT_INFLATER_SERVICE);
            this.popupView = inflater.inflate(R.layout.add_undo_popup, null);
            // Converts 50 dp to pixels, with +0.5 rounding before the cast; at density 3 this is
            // 150.5, giving 150 px, so the popup is 300 px tall.
            int dp = (int)(50 * context.getResources().getDisplayMetrics().density + 0.5f);
            // Integer division runs before the multiply: on a 1080 px wide screen, 1080/10 is 108,
            // and 108*3.8 = 410.4 truncates to 410 px.
            actionPopup = new PopupWindow(popupView, (int)(DisplayUtils.getScreenWidth(this)/10*3.8), dp*2);
        }

        LinearLayout updateLayout = (LinearLayout)popupView.findViewById(R.id.linerUpdate);
        LinearLayout deleteLayout = (LinearLayout)popupView.findViewById(R.id.linerDelete);

        // 使其聚集
        actionPopup.setFocusable(true);
        // 设置允许在外点击消失
        actionPopup.setOutsideTouchable(true);

        // 设置半透明背景
        ColorDrawable colordraw = new ColorDrawable(0xB0000000);
        // ARGB colour: alpha 0xB0 (176 of 255) over black, a mostly opaque dark backdrop.
        actionPopup.setBackgroundDrawable(colordraw);

        int w  = DisplayUtils.getScreenWidth(this)/10*3;
        int xPos = w - w*2;
        // Anchored below the tapped view, 10 px to the right, with no vertical offset.
        actionPopup.showAsDropDown(v, 10, 0);

        // 修改供应商
        updateLayout.setOnClickListener(new SupplyDetailEditMenuListener(this));

        // 删除供应商
        deleteLayout.setOnClickListener(new SupplyDeleteClickListener(this));
    }


    /**
     * 删除客户
     */
    final void deleteCustomer() {
        // Without an id nothing is posted and no feedback is shown.
        if (TextUtils.isEmpty(customerId)) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("id", customerId);
        HttpRequester.getInstance(this).post(BasicConfig.ERP_URL + "/institution/delete", map, new SupplyDeleteCallback(this, this));
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 删除供应商RESULT
        if (requestCode == REQUEST_DELETE){
            // Only the presence of an intent is checked, not resultCode; the caller receives
            // REQUEST_DELETE as the result code and this screen closes.
            if (EmptyCheck.isNotEmpty(data)) {
                setResult(REQUEST_DELETE);
                activity.finish();
            }
        }
    }
}
