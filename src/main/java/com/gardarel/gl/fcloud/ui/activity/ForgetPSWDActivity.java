/*
 * Runs the first step of password recovery: the user enters a phone number, asks for a code, then
 * submits the number and the code. Asking for a code posts to checkMobileExists, and
 * CheckPhoneCallback handles the reply. Submitting posts to checkValidCode, and
 * ForgetPhoneCallback handles the reply, also receiving the number. The phone field holds the last
 * number read from the input and is shared by both requests and by sendCode. The countdown timer
 * is created here but not started in this class.
 */
package com.gardarel.gl.fcloud.ui.activity;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardarel.basiclib.model.User;
import com.gardarel.gl.fcloud.ModuleConfig;
import com.gardarel.gl.fcloud.R;
import com.gardarel.mobilelib.base.BerActivity;
import com.gardarel.mobilelib.util.basic.EmptyCheck;
import com.gardarel.mobilelib.util.basic.ValidateUtils;
import com.gardarel.mobilelib.util.http.HttpRequester;
import com.gardarel.mobilelib.util.ui.ToastUtils;
import com.gardarel.mobilelib.view.ClearEditText;
import com.gardarel.mobilelib.util.http.JsonCallback;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import java.util.HashMap;
import java.util.Map;

@ContentView(R.layout.activity_forget_pswd)
public class ForgetPSWDActivity extends BerActivity {

    @ViewInject(R.id.edtPhone)
    private ClearEditText phoneEdit;

    @ViewInject(R.id.lilPhone)
    LinearLayout phoneLayout;

    @ViewInject(R.id.edtSecurityCode)
    private EditText securityCodeEdit;

    @ViewInject(R.id.txtphone)
    TextView phoneText;

    @ViewInject(R.id.btnGainCode)
    TextView gainCodeButton;

    CountDownTimer countDownTimer;
    User user;
    String phone;

    @Override
    public void initData() {

        setupTitleBar("忘记密码", null, null, null);
        initFields();
    }

    private void initFields() {
        // 60000 ms in total with a 1000 ms interval, so the timer ticks about once a second for 60
        // seconds.
        countDownTimer = new CodeCountDownTimer2(this, 60000, 1000);
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops pending ticks, so the timer does not call back into a destroyed
        // activity.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Package-visible and not called inside this class. It posts the current phone field as
     * "mobile" and hands the reply to SendCodeCallback2.
     */
    final void sendCode() {
        HttpRequester requester = HttpRequester.getInstance(activity);
        String url = ModuleConfig.PASSPORT_SERVER + "/guser/updateSendCode";
        Map<String, Object> postParams = new HashMap<>();
        postParams.put("mobile", phone);
        JsonCallback<String> callback = new SendCodeCallback2(this, this);
        requester.post(url, postParams, callback);
    }

    private void checkMobileExists(){

        HttpRequester requester = HttpRequester.getInstance(activity);
        String url = ModuleConfig.PASSPORT_SERVER + "/guser/checkMobileExists";
        Map<String, Object> postParams = new HashMap<>();
        postParams.put("mobile", phone);
        JsonCallback<String> callback = new CheckPhoneCallback(this, this);
        requester.post(url, postParams, callback);

    }

    /**
     * 设置所有的事件监听
     */
    @Event({R.id.btnComplete, R.id.btnGainCode})
    private void onClick(View v) {
        String code = "";
        switch (v.getId()) {
            // 点击完成
            case R.id.btnComplete:
                code = securityCodeEdit.getText().toString();
                phone = phoneEdit.getText().toString();
                // Both fields must be non-empty; a blank phone or code shows one toast and sends
                // nothing.
                if (!EmptyCheck.isNotEmpty(phone) ||
                        !EmptyCheck.isNotEmpty(code)) {
                    ToastUtils.showShortToast(context, "手机号码不能为空或者验证码不能为空");
                } else {
                    // Calls the timer's finish handler directly; unlike cancel(), this does not
                    // stop a running countdown.
                    countDownTimer.onFinish();
                    checkValidCode(code, phone);
                }

                break;
            // 点击获取验证码
            case R.id.btnGainCode:
                phone = phoneEdit.getText().toString();
                // An empty number is ignored without a message. A non-empty one must pass the
                // mobile format check before the existence request is sent.
                if (EmptyCheck.isNotEmpty(phone)) {
                    if (ValidateUtils.isValidMobile(phone)) {
                        checkMobileExists();
                    } else {
                        ToastUtils.showShortToast(activity, "请输入正确的手机号码");
                    }
                }
                break;
        }
    }

    private void checkValidCode(String code, String sendto) {
        HttpRequester requester = HttpRequester.getInstance(activity);
        String url = ModuleConfig.PASSPORT_SERVER + "/guser/checkValidCode";
        Map<String, Object> postParams = new HashMap<>();
        postParams.put("code", code);
        // The same type value "2" is sent by the code check in ForgetPasswordActivity.
        postParams.put("type", "2");
        postParams.put("sendto", sendto);
        JsonCallback<String> callback = new ForgetPhoneCallback(this, this, sendto);
        requester.post(url, postParams, callback);
    }
}
