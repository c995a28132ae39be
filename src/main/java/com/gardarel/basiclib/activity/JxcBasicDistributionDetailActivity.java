/*
 * Read-only view of one distributor passed in under EXTRA_CUSTOMER_DATA, with a more button that
 * opens a popup holding edit and delete rows. initData binds the text views, fills them from the
 * Customer and keeps its id. The popup rows are wired to listener classes that are given this
 * activity. deleteCustomer posts the kept id to the institution delete endpoint. An edit result
 * for REQUEST_EDIT sets this screen's result and closes it.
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

public class JxcBasicDistributionDetailActivity extends BerActivity{

    private View popupView;
    PopupWindow morePopup;
    private String customerId;

    /**
     * The same key as the add screen's EXTRA_CUSTOMER_DATA, trailing space included.
     */
    public static final String EXTRA_CUSTOMER_DATA = "customer_data ";
    public final static int REQUEST_SAVE_DONE = 6002;
    /**
     * When data comes back for this code, onActivityResult sets REQUEST_EDIT itself as this
     * screen's result code and finishes.
     */
    public final static int REQUEST_EDIT = 5001;
    Customer customer;

    ImageButton moreButton;
    TextView customerNameView, personChargeView, rebateView, phoneView, mobileView, emailView,
            faxView, bankNameView, bankNumberView, bankPersonView, provinceView, cityView, areaView,
            addressView, remarkView, customerTypeView, distributionAreaView;
    LinearLayout customerTypeLayout, areaLayout;

    @Override
    public void initData() {
        setContentView(R.layout.jxc_basic_supply_detail_activity);
        // The title bar gets the more icon here; its click listener is attached later in
        // initFields.
        setupTitleBar("分销商详情", R.mipmap.icon_more, null, null);
        moreButton = (ImageButton) findViewById(R.id.imbRight);

        customerNameView = (TextView) findViewById(R.id.txtCustomerName);
        provinceView = (TextView) findViewById(R.id.txtProvince);
        bankPersonView = (TextView) findViewById(R.id.txtBankPerson);
        bankNumberView = (TextView) findViewById(R.id.txtBankNumber);
        bankNameView = (TextView) findViewById(R.id.txtBankName);
        faxView = (TextView) findViewById(R.id.txtFax);
        emailView = (TextView) findViewById(R.id.txtMail);
        mobileView = (TextView) findViewById(R.id.txtMobile);
        phoneView = (TextView) findViewById(R.id.txtPhone);
        personChargeView = (TextView) findViewById(R.id.txtPersonCharge);
        remarkView = (TextView) findViewById(R.id.txtRemark);
        addressView = (TextView) findViewById(R.id.txtAddress);
        areaView = (TextView) findViewById(R.id.txtArea);
        cityView = (TextView) findViewById(R.id.txtCity);
        customerTypeLayout = (LinearLayout) findViewById(R.id.linearCustomerType);
        customerTypeView = (TextView) findViewById(R.id.txtCustomerType);
        customerTypeLayout.setVisibility(LinearLayout.VISIBLE);
        distributionAreaView = (TextView) findViewById(R.id.txtCustomerArea);
        areaLayout =(LinearLayout) findViewById(R.id.linearCustomerArea);
        areaLayout.setVisibility(LinearLayout.VISIBLE);
        // Without this extra the views stay empty and customerId stays null, and deleteCustomer
        // then sends nothing.
        if (getIntent().hasExtra(EXTRA_CUSTOMER_DATA)) {
            customer = (Customer) extras.getSerializable(EXTRA_CUSTOMER_DATA);
            if (customer != null) {
                customerId = customer.getId();
                fillDetails(customer);
            }
        }
        // Listener wiring runs after the optional fill, so it happens even when no customer was
        // passed.
        initFields();
    }

    private void fillDetails(Customer customer) {
        customerNameView.setText(customer.getName());
        String rebate = customer.getRebate() + "";
        phoneView.setText(customer.getPhone());
        mobileView.setText(customer.getTelephone());
        emailView.setText(customer.getEmail());
        faxView.setText(customer.getFax());
        bankNameView.setText(customer.getDeposit_bank());
        bankNumberView.setText(customer.getAccount_no());
        bankPersonView.setText(customer.getAccount());
        provinceView.setText(customer.getProvince());
        cityView.setText(customer.getCity());
        areaView.setText(customer.getArea());
        addressView.setText(customer.getAddress());
        remarkView.setText(customer.getRemark());
        personChargeView.setText(customer.getPsersoncharge());
        customerTypeView.setText(customer.getDistributionLevelName());
        distributionAreaView.setText(customer.getDistributionArea());

    }

    private void initFields() {
        moreButton.setOnClickListener(new DistributionDetailLoadClickListener(this));
    }

    /**
     * The pop operation
     */
    void showMorePopup(View arg) {
        ColorDrawable dw;
        int drawOffset = 0;
        // The popup and its view are inflated once and reused on later taps.
        if (morePopup == null) {
            LayoutInflater layoutInflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
            popupView = layoutInflater.inflate(R.layout.add_undo_popup, null);

            // 密度转换
            final float scale = context.getResources().getDisplayMetrics().density;
            // Converts 50dp to pixels with rounding. For example, density 2.0 gives (int)(100.5) =
            // 100 px, and the popup is twice that, 200 px tall.
            int popHeight = (int) (scale * 50 + 0.5f);
            // Width is 38% of the screen after integer division. For example, a 1080 px screen
            // gives 1080 / 10 = 108, and 108 * 3.8 = 410.4, cast to 410 px.
            morePopup = new PopupWindow(popupView, (int) (DisplayUtils.getScreenWidth(this) / 10 * 3.8), popHeight * 2);

        }
        LinearLayout linerUpdate = (LinearLayout) popupView.findViewById(R.id.linerUpdate);
        LinearLayout linerDelete = (LinearLayout) popupView.findViewById(R.id.linerDelete);

        morePopup.setFocusable(true);           // 加入焦点，不然PopupWindow就会被默认为不获取焦点
        morePopup.setOutsideTouchable(true);    // 设置popWindow可点击，非PopupWindow（内容）外点击事件

        // A translucent black background (alpha 0xb0), set again on every show.
        dw = new ColorDrawable(0xb0000000);
        morePopup.setBackgroundDrawable(dw);

        drawOffset = DisplayUtils.getScreenWidth(this) / 10 * 3;
        drawOffset = drawOffset - drawOffset * 2;

        // Shown below the tapped view and shifted 10 px to the right.
        morePopup.showAsDropDown(arg, 10, 0);

        // 添加修改、删除监听
        linerUpdate.setOnClickListener(new DistributionDetailEditClickListener(this));
        linerDelete.setOnClickListener(new DistributionDetailDeleteClickListener(this));
    }
    //根据id删除分销商
    final void deleteCustomer() {
        // Without a customer id, no request is made.
        if (!TextUtils.isEmpty(customerId)) {
            //doPost
            Map<String, Object> param = new HashMap<>();
            param.put("id", customerId);
            HttpRequester hr = HttpRequester.getInstance(this);
            String url = BasicConfig.ERP_URL + "/institution/delete";

            // DistributionDeleteCallback handles the response and receives this activity for both
            // of its arguments.
            hr.post(url, param, new DistributionDeleteCallback(this,  this));

        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_EDIT && EmptyCheck.isNotEmpty(data)) {
            // Any returned data counts as a finished edit, whatever the result code.
            setResult(REQUEST_EDIT);
            activity.finish();
        }
    }
}
