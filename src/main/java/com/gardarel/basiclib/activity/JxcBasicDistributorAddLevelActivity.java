/*
 * Collects a distributor level name and a discount, validates them, and posts them to the
 * distribution service to create or update a level. initData inflates the form and a title bar
 * whose right button saves, and submit first runs validateInput, which copies both fields into
 * levelName and rebate. If levelId is non-empty, the request also carries id and importance so it
 * acts as an edit, and DistributorAddLevelCallback handles the reply.
 */
package com.gardarel.basiclib.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.gardarel.basiclib.BasicConfig;
import com.gardarel.basiclib.R;
import com.gardarel.basiclib.util.RegexUtil;
import com.gardarel.basiclib.util.UserSession;
import com.gardarel.mobilelib.base.BerActivity;
import com.gardarel.mobilelib.util.basic.EmptyCheck;
import com.gardarel.mobilelib.util.log.LogUtils;
import com.gardarel.mobilelib.util.http.HttpRequester;
import com.gardarel.mobilelib.util.ui.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class JxcBasicDistributorAddLevelActivity extends BerActivity {
    @Override
    public void initData() {
        setContentView(R.layout.basic_add_rank);
        saveButton = (Button) findViewById(R.id.btnRight);
        rankEdit = (EditText) findViewById(R.id.edtRank);
        discountEdit = (EditText) findViewById(R.id.edtDiscount);
        setupTitleBar("添加分销商级别", "保存", null, null);

        // The save button is made visible here explicitly after the title bar has been set up.
        saveButton.setVisibility(View.VISIBLE);

        initFields();
    }


    private void initFields() {

        saveButton.setOnClickListener(new DistributorAddLevelSaveClickListener(this));
    }


    Button saveButton;
    EditText rankEdit;
    EditText discountEdit;

    private String levelId;

    private String levelName;

    private String rebate;

    private int importance;


    /**
     * validateInput has to run first because it fills the levelName and rebate fields read below,
     * and if it fails it has already shown a toast and nothing is posted.
     */
    final void submit() {
        if (validateInput()) {
            LogUtils.debug("-------" + levelName + rebate);
            Map params = new HashMap<String, Object>();
            params.put("levelName", levelName);
            params.put("rebate", rebate);// 折扣率
            params.put("userId", UserSession.getUser(activity).getId());// 用户id
            params.put("byUsername", UserSession.getUser(activity).getUsername());// 用户的名字
            params.put("erpId", UserSession.getUser(activity).getErpId());// 用户的erpid
            // 有id时为修改
            if (EmptyCheck.isNotEmpty(levelId)) {
                params.put("id", levelId);
                params.put("importance", importance);
            }
            HttpRequester.getInstance(this).post(BasicConfig.DISTRIBUTION_URL + "/distribution/add_or_update_distributionlevel", params, new DistributorAddLevelCallback(this, this));

        }
    }


    /**
     * 输入验证
     */
    private Boolean validateInput() {
        // The text is taken exactly as typed, without trimming, so leading or trailing spaces
        // reach the checks below.
        levelName = rankEdit.getText().toString();
        rebate = discountEdit.getText().toString();
        Boolean result;
        // The checks run in order and the first one that fails shows its toast and stops: for
        // example, rebate "abc" fails the integer check, and "150" passes it but fails the limit
        // of 100.
        if (!EmptyCheck.isNotEmpty(levelName)) {
            ToastUtils.showShortToast(activity, "分销商级别不能为空");
            result = false;
        } else if (!RegexUtil.isChineseOrEnglish(levelName)) {
            ToastUtils.showShortToast(activity, "请输入中英文");
            result = false;
        } else if (!EmptyCheck.isNotEmpty(rebate)) {
            ToastUtils.showShortToast(activity, "折扣不能为空");
            result = false;
        } else if (!RegexUtil.isInteger(rebate)) {
            ToastUtils.showShortToast(activity, "折扣只能输入整数");
            result = false;
        } else if (Integer.parseInt(rebate) > 100) {
            ToastUtils.showShortToast(activity, "折扣请输入不超过100的整数");
            result = false;
        } else {
            result = true;
        }
        return result;
    }


    /**
     * This is the request code exposed for callers that open this screen for a result.
     */
    public static final int requestCode = 6002;


}
