/*
 * Form for creating or editing a delivery type. initData reads the title resource id from
 * KEY_TITLE_ID and, when KEY_INTENT_DATA holds a Delivery, fills the fields, keeps its id and
 * shows the delete view. The title-bar save button goes to DeliverySaveClickListener and the
 * delete view to onClick, which confirms through DeliveryAddConfirmListener. saveDelivery
 * validates and posts the form, and deleteDelivery posts the id; deliveryId decides whether an id
 * is sent.
 */
package com.gardarel.basiclib.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.gardarel.basiclib.R;
import com.gardarel.basiclib.BasicConfig;
import com.gardarel.basiclib.model.Delivery;
import com.gardarel.basiclib.util.RegexUtil;
import com.gardarel.basiclib.util.UserSession;
import com.gardarel.mobilelib.base.BerActivity;
import com.gardarel.mobilelib.util.basic.EmptyCheck;
import com.gardarel.mobilelib.util.log.LogUtils;
import com.gardarel.mobilelib.util.http.HttpRequester;
import com.gardarel.mobilelib.util.ui.DialogUtils2;
import com.gardarel.mobilelib.util.ui.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 添加或编辑物流类型
 */
@SuppressWarnings("ALL")
public class JxcBasicDeliveryAddActivity extends BerActivity implements View.OnClickListener {

    /**
     * Result code that JxcBasicDeliveryListActivity checks before it reloads its list.
     */
    public final static int RESULT_REFRESH  = 6002;//返回刷新
    /**
     * Extra key for the serialized Delivery; it ends with a space, so callers must use this
     * constant.
     */
    public static final String KEY_INTENT_DATA = "intent_data ";//传递参数
    /**
     * Extra key for the title string resource; initData calls getIntent().getExtras() directly, so
     * the launching Intent must carry extras, and a missing key yields 0.
     */
    public static final String KEY_TITLE_ID = "TITLE_ID_key ";//传递参数

    EditText nameEdit;//物流名称
    EditText chargeEdit;//负责人
    EditText feeEdit;//运费说明
    TextView deleteView;//删除按钮

    /**
     * Default title, replaced in initData by the KEY_TITLE_ID extra.
     */
    private int titleId = R.string.base_addDelivery;

    /**
     * Id of the delivery being edited; when it is non-empty, saveDelivery adds it to the request
     * and deleteDelivery is allowed to send.
     */
    private String deliveryId;//通过Intent传递的物流Id
    private String reservedText;
    private String reservedValue;
    /**
     * Filled by validateForm from the edit boxes and read by saveDelivery, so they hold current
     * input only after validation has run.
     */
    private String name,charge,remark;//物流名称，负责人，运费说明


    /**
     * Created when the object is built, before initData hands it to the title bar.
     */
    private View.OnClickListener saveListener = new DeliverySaveClickListener(this);//保存监听


    @Override
    public void initData() {

        setContentView(R.layout.basic_add_deliverytype_activity);
        this.deleteView = (TextView)this.findViewById(R.id.txtDelete);
        this.nameEdit = (EditText)this.findViewById(R.id.edtDeliveryName);
        this.chargeEdit = (EditText)this.findViewById(R.id.edtCharge);
        this.feeEdit = (EditText)this.findViewById(R.id.edtYunfei);
        titleId = getIntent().getExtras().getInt(KEY_TITLE_ID);

        deleteView.setOnClickListener(this);

        // 设置标题栏
        setupTitleBar(titleId, R.string.add_conmodity_save, null, saveListener); // 保存按钮，点击事件
        // 填充数据，
        if (getIntent().hasExtra(KEY_INTENT_DATA)) {
            LogUtils.logInfo("intent 进入");
            Delivery delivery = (Delivery) extras.getSerializable(KEY_INTENT_DATA);
            if(delivery!=null){
                deliveryId = delivery.getId();
                LogUtils.logDebug("product", delivery.toString());
                fillForm(delivery);
            }
            // The delete view is shown whenever the extra exists, even if it held null;
            // deleteDelivery then sends nothing because deliveryId is empty.
            deleteView.setVisibility(View.VISIBLE);//为修改时,显示删除按钮
        } else {
            deleteView.setVisibility(View.GONE);
        }

    }



    /**
     * 点击事件
     * @param view
     */
    @Override
    public void onClick(View view) {
        // Only the delete view is registered with this listener, so other ids are ignored.
        if (view.getId() == R.id.txtDelete) {
            //删除
            showDeleteConfirm();
        }
    }

    /**
     * 以Intent传递方式填物流数据
     * @param delivery Intent传递的数据
     *此为修改物流
     */
    private void fillForm(Delivery delivery) {
        nameEdit.setText(delivery.getName());//物流名称
        // The charge box holds the adminId value, and saveDelivery sends its text back under the
        // adminId key.
        chargeEdit.setText(delivery.getAdminId());//负责人
        String fee = delivery.getRemark();//费用说明
        // An empty fee description leaves the box with its layout text.
        if(EmptyCheck.isNotEmpty(fee)){
            feeEdit.setText(fee);
        }
    }


    /**
     * 删除物流确定框，确定后删除
     */
    private void showDeleteConfirm() {//删除物流确定框
        DialogUtils2.showConfirmDialog(activity, "提示", "确定删除此物流吗", new DeliveryAddConfirmListener(this));
    }
    /**
     * 验证表单
     * (物流名称，负责人只能输入中英文 ,运费说明不能含特殊字符
     * @return true表单通过验证，false未通过验证
     */
    private Boolean validateForm() {
        // Checks run in order and stop at the first failure, which shows one toast. For example,
        // name "ABC" with charge empty passes the name checks and then shows "请输入负责人", returning
        // false. Remark is optional: an empty remark passes, and a non-empty one must pass the
        // same regex as name and charge.
        boolean validateSuccess = false;
        name = nameEdit.getText().toString();//名称
        charge = chargeEdit.getText().toString();//负责人
        remark = feeEdit.getText().toString();//费用说明

        // 验证名称
        if (!EmptyCheck.isNotEmpty(name)) {
            ToastUtils.showShortResToast(activity, R.string.basic_name_deliver_input);//物流名称不能为空
        } else if (!RegexUtil.isChineseOrAlnum(name)) {
            ToastUtils.showShortToast(activity, "物流名称请输入中英文");//物流名称只能输入中英文
        }
        // 验证负责人
        else if (!EmptyCheck.isNotEmpty(charge)) {
            ToastUtils.showShortToast(activity, "请输入负责人");//负责人不能为空
        } else if (!RegexUtil.isChineseOrAlnum(charge)) {
            ToastUtils.showShortToast(activity, "负责人输入中英文");//负责人只能输入中英文
        }
        //验证运费说明
        else if (EmptyCheck.isNotEmpty(remark)&&!RegexUtil.isChineseOrAlnum(remark)) {
            ToastUtils.showShortToast(activity, "运费说明请不要输入特殊字符");//运费说明为字符
        } else {
            // 验证通过
            validateSuccess = true;
        }
        return validateSuccess;
    }

    /**
     * 保存物流
     * 如有物流id，那么是修改操作
     */
    final void saveDelivery() {
        // Nothing is sent when validation fails; the toast from validateForm is the only feedback.
        if (validateForm()) { // 验证通过
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("name", name);//物流名称
            params.put("adminId", charge);//负责人
            params.put("remark",remark);//费用描述
            params.put("erpId", UserSession.getUser(activity).getErpId());//erpid
            // A new delivery carries no id key at all.
            if (EmptyCheck.isNotEmpty(deliveryId)) {
                params.put("id",deliveryId);//物流id
            }
            // Posts to BasicConfig.ERP_URL + "/deliveryType/save"; DeliverySaveCallback, built
            // with this activity, handles the response.
            HttpRequester.getInstance(this).post(BasicConfig.ERP_URL+"/deliveryType/save",  params, new DeliverySaveCallback(this, this));
        }
    }
    /**
     * 删除物流
     */
    final void deleteDelivery() {
        // Skipped for a new delivery, because its id is empty.
        if (!TextUtils.isEmpty(deliveryId)) {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("id",deliveryId);
            HttpRequester.getInstance(this).post(BasicConfig.ERP_URL+"/deliveryType/delete",  params, new DeliveryDeleteCallback(this, this));
        }
    }



}
