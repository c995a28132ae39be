/*
 * Shows one customer record passed in through the launching Intent and offers a drop-down panel to
 * edit or delete it. initData sets the layout, binds every view, reads the serialized Customer
 * from the extras, fills the text views and hooks the title-bar button that opens the popup. The
 * popup's edit and delete rows hand clicks to listener classes built with this activity; deletion
 * ends in deleteCustomer, which posts the stored id to the server. customerId and customer are set
 * once in initData and read later by deletion and by the birthday-reminder subscriber, which
 * receives events only between the EventBus register in onCreate and the unregister in
 * releaseResources.
 */
package com.gardarel.basiclib.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.gardarel.basiclib.R;
import com.gardarel.basiclib.BasicConfig;
import com.gardarel.basiclib.model.Customer;
import com.gardarel.mobilelib.base.BerActivity;
import com.gardarel.mobilelib.util.basic.DateUtils;
import com.gardarel.mobilelib.util.basic.EmptyCheck;
import com.gardarel.mobilelib.util.http.HttpRequester;
import com.gardarel.mobilelib.util.ui.DisplayUtils;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import java.text.ParseException;
import java.util.HashMap;
import java.util.Map;

/**
 * 客户详情
 */
@SuppressWarnings("ALL")
public class JxcBasicCustomerDetailActivity extends BerActivity {

    /**
     * Request code matched in onActivityResult; the same number is also what this screen passes to
     * setResult after an edit returns data.
     */
    public static final int REQUEST_EDIT =5001 ;//修改或添加
    public static final int RESULT_DELETED = 6002;//删除
    /**
     * Extra key for the serialized Customer; the text ends with a space, so sender and receiver
     * must both use this constant for the lookup to match.
     */
    public static final String KEY_CUSTOMER_DATA = "customer_data ";//customer_data
    /**
     * Server id of the displayed customer, copied from the Customer in initData; deleteCustomer
     * sends nothing while it is null or empty.
     */
    private String customerId;//客户id


    ImageButton rightButton;

    TextView nameView;//客户名称(团体)
    LinearLayout typeLayout;//布局-客户类型
    TextView typeLabel;//客户类型
    TextView typeView;//客户类型内容
    TextView deleteView;//删除
    TextView telephoneView;//联系电话
    TextView emailView;//电子邮箱
    TextView faxView;//传真
    TextView depositBankView;//开户银行
    TextView accountNoView;//银行账号
    TextView accountView;//开户人
    TextView provinceView;//所在省
    TextView areaView;//所在区县
    TextView cityView;//所在城市
    TextView addressView;//详细地址
    TextView remarkView;//备注
    TextView phoneView;//固定电话
    TextView personChargeView;//负责人
    TextView reservedView;
    TextView birthdayView;//生日
    /**
     * Arrow beside the birthday row; hidden when the customer has no birthday, because that row
     * then gets no click listener.
     */
    private TextView birthdayRightView;

    LinearLayout birthdayLayout;//生日

       //PopupWindow
        PopupWindow popupWindow;//修改删除面板
        /**
         * Inflated content of popupWindow, created together with it on the first showPopupMenu
         * call, so the edit and delete rows are looked up in the same view on every later call.
         */
        private View popupView;


    /**
     * Customer read from the Intent; stays null when the KEY_CUSTOMER_DATA extra is absent.
     */
    Customer customer;


    @Override
    public void initData() {

        // Every findViewById below searches this layout, so it has to be set first or the lookups
        // return null.
        setContentView(R.layout.jxc_basic_supply_detail_activity);
        setupTitleBar("客户详情", R.mipmap.icon_more,null,null);

        this.rightButton = (ImageButton)this.findViewById(R.id.imbRight);
        this.nameView = (TextView) this.findViewById(R.id.txtCustomerName);
        this.provinceView = (TextView)this.findViewById(R.id.txtProvince);
        this.accountView = (TextView)this.findViewById(R.id.txtBankPerson);
        this.accountNoView = (TextView)this.findViewById(R.id.txtBankNumber);
        this.depositBankView = (TextView)this.findViewById(R.id.txtBankName);
        this.faxView = (TextView)this.findViewById(R.id.txtFax);
        this.typeLayout = (LinearLayout)this.findViewById(R.id.linearCustomerType);
        this.typeLabel = (TextView)this.findViewById(R.id.txtCustomerTyp);
        this.typeView = (TextView)this.findViewById(R.id.txtCustomerType);
        this.emailView= (TextView)this.findViewById(R.id.txtMail);
        this.telephoneView= (TextView)this.findViewById(R.id.txtMobile);
        this.phoneView = (TextView)this.findViewById(R.id.txtPhone);
        this.personChargeView = (TextView)this.findViewById(R.id.txtPersonCharge);
        this.deleteView = (TextView)this.findViewById(R.id.txtDelete);
        this.remarkView= (TextView)this.findViewById(R.id.txtRemark);
        this.addressView= (TextView)this.findViewById(R.id.txtAddress);
        this.areaView= (TextView)this.findViewById(R.id.txtArea);
        this.cityView= (TextView)this.findViewById(R.id.txtCity);
        this.birthdayView= (TextView)this.findViewById(R.id.txtCustomerBird);
        this.birthdayLayout= (LinearLayout)this.findViewById(R.id.linearCustomerBir);
        this.birthdayRightView= (TextView)this.findViewById(R.id.birdthday_right);
        // The type row is forced visible and its label replaced, so typeView shows the customer
        // type name under a level heading.
        typeLayout.setVisibility(View.VISIBLE);
        typeLabel.setText("客户级别");
        // 填充数据
        if (getIntent().hasExtra(KEY_CUSTOMER_DATA )) {
            // The cast means a value of another type under this key throws ClassCastException
            // instead of leaving customer null.
            customer = (Customer)extras.getSerializable(KEY_CUSTOMER_DATA );

            if (customer != null ) {
                // Saved separately so deleteCustomer can build its request without going back to
                // the Customer object.
                customerId = customer.getId();
                fillCustomer(customer);
            }
        }

        setListeners();
        // The birthday row is always shown, but it only reacts to taps when a birthday string
        // exists; otherwise the arrow is hidden and the row stays inert.
        birthdayLayout.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(customer.getBirthdayStr())) {
            birthdayLayout.setOnClickListener(new CustomerDetailBirthdayClickListener(this)); // 客户生日点击修改事件
        } else {
            birthdayRightView.setVisibility(View.GONE);
        }
    }

    /**
     * 填充客户数据
     *
     * @param customer
     */
    private void fillCustomer(Customer customer) {

            nameView.setText(customer.getName());
            String levelStr = customer.getRebate() + "";
        // The type row shows the type name, not the rebate value computed above.
        typeView.setText(customer.getCustomerTypeName());
            phoneView.setText(customer.getPhone());
            telephoneView.setText(customer.getTelephone());
            emailView.setText(customer.getEmail());
            faxView.setText(customer.getFax());
            depositBankView.setText(customer.getDeposit_bank());
            accountNoView.setText(customer.getAccount_no());
            accountView.setText(customer.getAccount());
            // An empty birthday is skipped; a string that DateUtils cannot parse only prints the
            // stack trace, leaving birthdayView with the layout's own text.
            if (!TextUtils.isEmpty(customer.getBirthdayStr())) {
                try {
                    birthdayView.setText(DateUtils.toChineseDate(customer.getBirthdayStr()));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }

            provinceView.setText(customer.getProvince());
            cityView.setText(customer.getCity());
            areaView.setText(customer.getArea());
            addressView.setText(customer.getAddress());
            remarkView.setText(customer.getRemark());
            personChargeView.setText(customer.getPsersoncharge());
    }

    /**
     * 事件绑定
     */
    private void setListeners() {

        // The right title-bar button hands clicks to CustomerDetailListClickListener, which is
        // given this activity.
        rightButton.setOnClickListener(new CustomerDetailListClickListener(this));
    }




    /**
     * Builds the popup once and reuses it: height is two 50dp rows and width 3.8 tenths of the
     * screen. With density 3.0, TYPEHeight is (int)(150 + 0.5) = 150 px, so the window is 300 px
     * tall; on a 1080 px wide screen, 1080/10 = 108 by integer division, times 3.8 gives 410 px.
     */
    void showPopupMenu(View v) {//编辑删除
        if (popupWindow == null) {
            LayoutInflater mLayoutInflater = (LayoutInflater) JxcBasicCustomerDetailActivity.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            popupView = mLayoutInflater.inflate(R.layout.add_undo_popup,null);//加载布局
            // Converts 50dp to pixels, adding 0.5 so the cast rounds to the nearest pixel instead
            // of truncating.
            int TYPEHeight = (int) (50.0f * context.getResources().getDisplayMetrics().density + 0.5f);
            int TYPEWidth = (int)(DisplayUtils.getScreenWidth(this)/10*3.8);
            popupWindow = new PopupWindow(popupView,TYPEWidth,2*TYPEHeight);//设置宽高
        }

        LinearLayout All = (LinearLayout)popupView.findViewById(R.id.linerUpdate);
        LinearLayout Timely = (LinearLayout)popupView.findViewById(R.id.linerDelete);
        popupWindow.setFocusable(true);//设置popupwindow是否获得焦点，获得焦点的popupwindow可以响应返回键
        popupWindow.setOutsideTouchable(true);//当popupwindow可获取焦点时 设置触摸popupwindow之外的地方是否能够dismiss
        // ARGB colour: alpha 0xb0 (176 of 255) over black.
        ColorDrawable dw = new ColorDrawable(0xb0000000);// 实例化一个ColorDrawable颜色为半透明
        popupWindow.setBackgroundDrawable(dw);//设置背景
        int PopupWidth = (DisplayUtils.getScreenWidth(this)/10)*3;
        int xoff = PopupWidth-2*PopupWidth;

        // Anchored below v, shifted 10 px to the right with no vertical offset.
        popupWindow.showAsDropDown(v,10, 0);// 设置其显示位置
        // The rows get fresh listener objects on every show; both are built with this activity,
        // the first for editing and the second for deletion.
        All.setOnClickListener(new CustomerDetailEditClickListener(this));
        Timely.setOnClickListener(new CustomerDetailDeleteClickListener(this));
    }




    /**
     * 删除客户
     */
    final void deleteCustomer() {
        // Without an id, for example when the screen opened with no customer extra, no request is
        // sent and nothing happens.
        if (!TextUtils.isEmpty(customerId)) {
            // 获取接口数据
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("id", customerId);
            // Posts {"id": customerId} to BasicConfig.ERP_URL + "/institution/delete";
            // CustomerDeleteCallback, built with this activity, handles the response.
            HttpRequester.getInstance(this).post(BasicConfig.ERP_URL+"/institution/delete", params, new CustomerDeleteCallback(this, this));
        }
    }

    /**
     * Activity回调，用于返回消息
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only REQUEST_EDIT is handled: when the editor returns any Intent data, this screen
        // reports REQUEST_EDIT as its result code and closes; a null or empty data leaves it open.
        // setResult has to come before finish for the caller to receive the code.
        switch (requestCode) {
            case JxcBasicCustomerDetailActivity.REQUEST_EDIT:
                if (EmptyCheck.isNotEmpty(data)) {
                    // 有消息返回才进行传递
                    setResult(JxcBasicCustomerDetailActivity.REQUEST_EDIT);
                    activity.finish();
                }
                break;
            default:
                break;
        }
    }



    /**
     * Runs when a boolean is posted on the bus with tag "isOpenBirthdayRemind"; it changes only
     * the in-memory Customer's flag and is ignored while customer is null.
     */
    @Subscriber(tag = "isOpenBirthdayRemind") // 是否开启生日提醒
    private void onBirthdayRemindChanged(boolean isOpen) {
        if (customer != null) customer.setIsOpenBirthdayRemind(isOpen);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration is paired with the unregister in releaseResources; without that pair the
        // default bus would keep a reference to this activity after it closes.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void releaseResources() {
        super.releaseResources();
        EventBus.getDefault().unregister(this);
    }


}
