/*
 * Form for creating or editing a warehouse and picking the person in charge from a separate
 * selection screen. initData uses the edit title and fills the form when KEY_INTENT_DATA is
 * present, or the add title and hides delete otherwise. Clicking the charge view starts
 * BasicGuserDepartActivity, and onActivityResult copies the chosen person into adminId, adminName
 * and adminPhone. saveDepot validates and posts these fields plus name and remark. deleteDepot
 * posts the id after DepotsAddConfirmListener confirms.
 */
package com.gardarel.basiclib.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.gardarel.basiclib.R;
import com.gardarel.basiclib.BasicConfig;
import com.gardarel.basiclib.model.Depots;
import com.gardarel.basiclib.model.Guser;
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
    * 添加或修改仓库
 */
@SuppressWarnings("ALL")
public class JxcBasicDepotsAddActivity extends BerActivity implements View.OnClickListener {
    /**
     * Result code with the same value as the delivery form's refresh code.
     */
    public final static int RESULT_REFRESH  = 6002;//返回刷新
    /**
     * Extra key for the serialized Depots; the text ends with a space, so callers must use this
     * constant.
     */
    public static final String KEY_INTENT_DATA = "intent_data ";//传递参数
    public static final int RESULT_DELETE = 4001;
    public static final int REQUEST_CODE_DEPOTS = 1003;
    EditText nameEdit;//仓库名称
    TextView personChargeView;//负责人
    EditText remarkEdit;//备注
    TextView deleteView;//删除仓库按钮
    /**
     * Id of the warehouse being edited; when it is non-empty, saveDepot sends it and deleteDepot
     * is allowed to send.
     */
    private String depotId;//仓库id
    private String reservedText;

    /**
     * The admin fields come from fillForm or the person picker, never from typing; validateForm
     * requires adminName, and saveDepot sends all three.
     */
    private String adminId,adminName,adminPhone,remark,depotName;//负责人id, 负责人, 负责人电话, 备注, 仓库名称
    /**
     * Declared final with a constant value, so it is a compile-time constant and can be used as a
     * case label in onActivityResult.
     */
    final int guserRequestCode = 1001;//选人
    /**
     * Last person picked; it is sent back to the picker as GUSER_EXIST. fillForm does not set it,
     * so on an edit the first pick carries no existing selection.
     */
    private Guser personCharge = null;//负责人对象

    /**
     * Created when the object is built and handed to the title bar in initData.
     */
    private View.OnClickListener saveListener = new DepotsAddSaveClickListener(this);//保存仓库
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initData() {
        setContentView(R.layout.basic_add_depost_activity);
        this.deleteView = (TextView)this.findViewById(R.id.txtDelete);
        this.personChargeView = (TextView)this.findViewById(R.id.txtPersonCharge1);
        this.nameEdit = (EditText)this.findViewById(R.id.edtDepostName);
        this.remarkEdit= (EditText)this.findViewById(R.id.edtRemark);

        deleteView.setOnClickListener(this);//删除
        personChargeView.setOnClickListener(this);//选人

        // 填充数据，可用于判断是添加或者编辑
        if (getIntent().hasExtra(KEY_INTENT_DATA)) {

            // Edit mode uses the warehouse title; add mode uses the add title; both use the same
            // save listener.
            setupTitleBar(R.string.base_Depost, R.string.add_conmodity_save, null, saveListener); // 设置标题栏，保存按钮，点击事件

            LogUtils.logInfo("intent 进入");
            Depots depots = (Depots) extras.getSerializable(KEY_INTENT_DATA);

            if(depots!=null){
                depotId = depots.getId();
                LogUtils.logDebug("product", depots.toString());
                fillForm(depots);
            }
            // The delete view is shown whenever the extra exists, even if it held null;
            // deleteDepot then sends nothing because depotId is empty.
            deleteView.setVisibility(View.VISIBLE);
        } else {
            setupTitleBar(R.string.base_addDepost, R.string.add_conmodity_save, null, saveListener); // 设置标题栏，保存按钮，点击事件
            deleteView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.txtDelete) {
            //删除
            showDeleteConfirm();
        }else if (v.getId() == R.id.txtPersonCharge1) {

            Bundle bundle = new Bundle();
            // The picker is told to use type 1 and returns its choice under the same
            // "TYPE_GUSER_KEY" name.
            bundle.putInt("TYPE_GUSER_KEY", 1);
            if(EmptyCheck.isNotEmpty(personCharge)) {
                bundle.putSerializable("GUSER_EXIST", personCharge);
            }
            // The request code lets onActivityResult tell this result apart from others.
            startActivityForResult(BasicGuserDepartActivity.class, bundle, guserRequestCode);//选人负责人
        }
    }
    /**
     * 以Intent传递方式填仓库数据
     * @param depots Intent传递的数据
     *此为修改仓库
     */
    private void fillForm(Depots depots) {
        nameEdit.setText(depots.getName());//仓库名称
        // This local remark hides the remark field; the field is set only in validateForm.
        String remark = depots.getRemark();//备注
        adminId= depots.getAdminId();//负责人id
        adminName = depots.getAdminName();//管理名
        adminPhone = depots.getAdminPhone();//管理人手机号码
        // Shows the stored admin name; adminId and adminPhone are kept for saving.
        personChargeView.setText(adminName);
        if(EmptyCheck.isNotEmpty(remark)){
            remarkEdit.setText(remark);
        }

    }

    /**
     * 删除仓库确定框，确定后删除
     */
    private void showDeleteConfirm() {
        DialogUtils2.showConfirmDialog(activity, "提示", "确定删除此仓库吗", new DepotsAddConfirmListener(this));
    }

    /**
     * 验证表单
     * (仓库名称只能输入中英文 ,备注不能含特殊字符
     * @return true表单通过验证，false未通过验证
     */
    private Boolean validateForm() {
        // Checks run in order and stop at the first failure with one toast: name required and
        // limited by the regex, then a person in charge must have been chosen, then a non-empty
        // remark must pass the same regex. An empty remark passes.
        boolean validateSuccess = false;
        depotName = nameEdit.getText().toString();//名称
        remark = remarkEdit.getText().toString();//仓库备注

        // 验证仓库名称
        if (!EmptyCheck.isNotEmpty(depotName)) {
            ToastUtils.showShortResToast(activity, R.string.basic_name_depost_input);//仓库名称不能为空
        } else if (!RegexUtil.isChineseOrAlnum(depotName)) {
            ToastUtils.showShortToast(activity, "仓库名称只能输入中英文");//仓库名称只能输入中英文
        }
        //验证负责人
        else if (!EmptyCheck.isNotEmpty(adminName)) {
            ToastUtils.showShortResToast(activity, R.string.choose_personcharge1);//选人
        }
        // 验证备注
        else if (EmptyCheck.isNotEmpty(remark)&&!RegexUtil.isChineseOrAlnum(remark)) {
            ToastUtils.showShortToast(activity, "备注请不要输入特殊字符");//备注
        } else {
            // 验证通过
            validateSuccess = true;
        }
        return validateSuccess;
    }

    /**
     * 保存仓库
     * 如有仓库id，那么是编辑操作
     */
    final void saveDepot() {
        // Validation fills depotName and remark, so it has to run before the parameters are built.
        if (validateForm()) { // 验证通过
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("name", depotName);//仓库名称
            params.put("adminId", adminId);//负责人id
            params.put("adminName",adminName);//负责人名称
            params.put("adminPhone",adminPhone);//负责人手机号码
            params.put("remark",remark);//备注
            params.put("erpId", UserSession.getUser(activity).getErpId());//erpid

            // A new warehouse carries no id key at all.
            if (EmptyCheck.isNotEmpty(depotId)) {
                params.put("id",depotId);//仓库id
            }
            HttpRequester.getInstance(this).post(BasicConfig.ERP_URL+"/depots/save",  params, new DepotsSaveCallback(this, this));
        }
    }
    /**
     * 删除仓库
     */
    final void deleteDepot() {
        if (!TextUtils.isEmpty(depotId)) {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("id",depotId);
            // Unlike the delivery delete, this request also sends the user's erpId.
            params.put("erpId", UserSession.getUser(activity).getErpId());//erpid
            HttpRequester.getInstance(this).post(BasicConfig.ERP_URL+"/depots/delete_by_id",  params, new DepotsDeleteCallback(this, this));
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
        // Only the person picker's result is handled; resultCode is not checked, so any returned
        // Intent that holds a Guser is applied.
        switch (requestCode) {
            case guserRequestCode://1001,人员选择
                if (EmptyCheck.isNotEmpty(data)) {
                    // The picked Guser is read from the extras under "TYPE_GUSER_KEY"; if it is
                    // absent, the current admin fields stay as they are.
                    personCharge = (Guser) data.getExtras().getSerializable("TYPE_GUSER_KEY");
                    if (EmptyCheck.isNotEmpty(personCharge)) {
                        // The view and all three admin fields are updated together, so the next
                        // save uses the new person.
                        personChargeView.setText(personCharge.getFullname());
                        adminName = personCharge.getFullname();
                        adminPhone = personCharge.getMobile();
                        adminId = personCharge.getId();
                    }
                }
                break;
            default:
                break;
        }

    }
}
