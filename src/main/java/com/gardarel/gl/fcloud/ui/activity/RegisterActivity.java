/*
 * Registration form with username, phone, code and email fields and an agreement box. The get-code
 * button runs local checks and then starts a chain of callbacks, beginning with the
 * username-existence request. The next-step button needs the agreement box, repeats the checks
 * plus the code, and posts the code for verification. The validators store the inputs in shared
 * fields that the later request builders read without reading the inputs again. A 60-second
 * countdown timer is created up front and cancelled when the activity is destroyed.
 */
package com.gardarel.gl.fcloud.ui.activity;

import android.os.CountDownTimer;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.gardarel.gl.fcloud.ModuleConfig;
import com.gardarel.gl.fcloud.R;
import com.gardarel.mobilelib.base.BerActivity;
import com.gardarel.mobilelib.util.basic.EmptyCheck;
import com.gardarel.mobilelib.util.basic.ValidateUtils;
import com.gardarel.mobilelib.util.http.HttpRequester;
import com.gardarel.mobilelib.util.ui.ToastUtils;
import com.gardarel.mobilelib.view.ClearEditText;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import java.util.HashMap;
import java.util.Map;

@ContentView(R.layout.register_activity)
public class RegisterActivity extends BerActivity {
    @ViewInject(R.id.edtImportNunmer)
    ClearEditText phoneInput;
    @ViewInject(R.id.edtImportUsername)
    ClearEditText usernameInput;
    @ViewInject(R.id.edtSecurityCode)
    ClearEditText codeInput;
    @ViewInject(R.id.editSecureEmail)
    ClearEditText emailInput;
    @ViewInject(R.id.lineUnderEmail)
    private View emailUnderline;
    @ViewInject(R.id.chkAgreement)
    private CheckBox agreementCheck;
    @ViewInject(R.id.txtGainCode)
    TextView getCodeButton;
    @ViewInject(R.id.btnNextStep)
    TextView nextStepButton;

    /**
     * Built in initFields with a 60000 ms total and 1000 ms ticks, giving 60 ticks. onDestroy
     * cancels it so it stops ticking once the activity is gone.
     */
    CountDownTimer countDownTimer;
    /**
     * Snapshot of the form. The validators fill it, and validateUserInfo, checkMobileExists and
     * checkUsernameExists read it as it stands, so a validator must have run first.
     */
    String mobile;
    String username;
    String code;
    String email;
    private boolean canSubmit = true;



    @Override
    public void initData() {
        setupTitleBar(R.string.register,0,null,null);
        initFields();
        // The watcher is attached to the code, phone and username fields, but not to email.
        codeInput.addTextChangedListener(textWatcher);
        phoneInput.addTextChangedListener(textWatcher);
        usernameInput.addTextChangedListener(textWatcher);
    }

    /**
     * A field initializer runs during construction, so this shared watcher already exists when
     * initData attaches it.
     */
    private TextWatcher textWatcher = new FormTextWatcher(this);

    @Event({R.id.txtGainCode, R.id.btnNextStep})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.txtGainCode://获取验证码
                // Success already means the username check request has been sent; nothing else
                // happens here.
                if(validateEmailForm()){
                }
                break;
            case R.id.btnNextStep://验证
                // The agreement box is checked before any field, so an unchecked box shows only
                // its toast.
                if(agreementCheck.isChecked()){
                    if(validateAndVerifyCode()){
                    }
                }else{
                    ToastUtils.showShortToast(context, "\u8bf7\u5148\u540c\u610f\u534f\u8bae");
                }

                break;
        }
    }

    /**
     * Checks username, mobile, code and then email; the first failure shows a toast and returns
     * false. The username length rule is inclusive: "abc" is rejected and "abcd" through 20
     * characters pass.
     */
    private boolean validateAndVerifyCode(){
        mobile = phoneInput.getText().toString();
        username = usernameInput.getText().toString();
        code = codeInput.getText().toString();
        email = emailInput.getText().toString().trim();
        if (!EmptyCheck.isValid(username)) {
            ToastUtils.showShortToast(activity, "\u7528\u6237\u540d\u4e0d\u80fd\u4e3a\u7a7a");
            return false;
        } else if (!ValidateUtils.isChineseFree(username)) {
            ToastUtils.showShortToast(activity, "\u7528\u6237\u540d\u4e0d\u80fd\u5305\u62ec\u4e2d\u6587");
            return false;
        }  else if(username.length() < 4 || username.length()>20){
            ToastUtils.showShortToast(context,getString(R.string.username_not_ok));
            return false;
        }
        if (!EmptyCheck.isValid(mobile)) {
            ToastUtils.showShortToast(activity, "\u624b\u673a\u53f7\u7801\u4e0d\u80fd\u4e3a\u7a7a");
            return false;
        } else if (!ValidateUtils.isValidMobile(mobile)) {
            ToastUtils.showShortToast(activity, "\u624b\u673a\u53f7\u7801\u683c\u5f0f\u4e0d\u6b63\u786e");
            return false;
        }
        if(!EmptyCheck.isValid(code)){
            ToastUtils.showShortToast(activity,"\u9a8c\u8bc1\u7801\u4e0d\u80fd\u4e3a\u7a7a");
            return false;
        }
        // Email is validated on this path as well.
        if(!EmptyCheck.isValid(email)){
            ToastUtils.showShortToast(activity,"\u90ae\u7bb1\u4e0d\u80fd\u4e3a\u7a7a");
            return false;
        }
        if(!ValidateUtils.isValidEmail(email)){
            ToastUtils.showShortToast(activity,"\u90ae\u7bb1\u683c\u5f0f\u4e0d\u6b63\u786e");
            return false;
        }
        verifyCode();
        return true;
    }

    /**
     * 请求验证码是否正确，只输入用户名 手机号码 验证码时
     */
    private void verifyCode(){
        // Reads the inputs again rather than trusting the fields. It posts the code with type "1"
        // and the mobile as "sendto"; RegisterNextCallback handles the reply.
        code = codeInput.getText().toString();
        mobile = phoneInput.getText().toString();
        email = emailInput.getText().toString().trim();
        HttpRequester http = HttpRequester.getInstance(activity);
        String url = ModuleConfig.PASSPORT_SERVER + "/guser/checkValidCode";
        Map<String, Object> params = new HashMap<>();
        params.put("code", code);
        params.put("type", "1");
        params.put("sendto", mobile);
        http.post(url, params, new RegisterNextCallback(this,this));
    }

    /**
     * 点击验证码时判断用户名是否存在
     */
    private boolean validateEmailForm() {
        // The same checks as validateAndVerifyCode minus the code field, ending in the
        // username-existence request.
        mobile = phoneInput.getText().toString();
        username = usernameInput.getText().toString();
        email = emailInput.getText().toString().trim();
        if (!EmptyCheck.isValid(username)) {
            ToastUtils.showShortToast(activity, "\u7528\u6237\u540d\u4e0d\u80fd\u4e3a\u7a7a");
            return false;
        } 
        else if (!ValidateUtils.isChineseFree(username)) {
            ToastUtils.showShortToast(activity, "\u7528\u6237\u540d\u4e0d\u80fd\u5305\u62ec\u4e2d\u6587");
            return false;
        }else if(username.length() < 4 || username.length()>20){
            ToastUtils.showShortToast(context,getString(R.string.username_not_ok));
            return false;
        }
        if (!EmptyCheck.isValid(mobile)) {
            ToastUtils.showShortToast(activity, "\u624b\u673a\u53f7\u7801\u4e0d\u80fd\u4e3a\u7a7a");
            return false;
        } else if (!ValidateUtils.isValidMobile(mobile)) {
            ToastUtils.showShortToast(activity, "\u624b\u673a\u53f7\u7801\u683c\u5f0f\u4e0d\u6b63\u786e");
            return false;
        }
        if(!EmptyCheck.isValid(email)){
            ToastUtils.showShortToast(activity,"\u90ae\u7bb1\u4e0d\u80fd\u4e3a\u7a7a");
            return false;
        }
        if(!ValidateUtils.isValidEmail(email)){
            ToastUtils.showShortToast(activity,"\u90ae\u7bb1\u683c\u5f0f\u4e0d\u6b63\u786e");
            return false;
        }
        checkUsernameExists();
        return true;
    }
    /**
     * 进入下一步 检测手机号码和用户名
     */
    private void validateUserInfo(){
        // Uses the username, email and mobile fields as the last validator left them, not the
        // current input text.
        HttpRequester http = HttpRequester.getInstance(activity);
        String url = ModuleConfig.PASSPORT_SERVER + "/guser/validateInfo";
        Map<String, Object> params = new HashMap<>();
        params.put("username", username);
        params.put("email", email);
        params.put("mobile", mobile);
        http.post(url, params, new RegisterCodeCallback(this,this));
    }

    /**
     * 发送验证码
     */
    final boolean sendRegisterCode() {
        // Reads the phone input again before posting. It returns true once the request is issued,
        // whatever the server later answers.
        mobile = phoneInput.getText().toString();
        HttpRequester http = HttpRequester.getInstance(activity);
        String url = ModuleConfig.PASSPORT_SERVER + "/guser/regSendCode";
        Map<String, Object> params = new HashMap<>();
        params.put("mobile", mobile);
        http.post(url, params, new SendCodeCallback(this,this));
        return true;
    }

    /**
     * 发送验证码前判断手机是否已经存在
     */
    final boolean checkMobileExists() {
        // Sends the mobile field as it stands. PhoneCheckCallback, built with this activity,
        // handles the reply.
        HttpRequester http = HttpRequester.getInstance(activity);
        String url = ModuleConfig.PASSPORT_SERVER + "/guser/checkMobileExists";
        Map<String, Object> params = new HashMap<>();
        params.put("mobile", mobile);
        http.post(url, params, new PhoneCheckCallback(this,this));
        return true;
    }

    /**
     * 点击验证码按钮时判断用户名是否存在
     */
    private void checkUsernameExists(){
        // Sends the username stored by validateEmailForm. UsernameCheckCallback receives this
        // activity to continue the chain.
        HttpRequester http = HttpRequester.getInstance(activity);
        String url = ModuleConfig.PASSPORT_SERVER + "/guser/checkUserNameExists";
        Map<String, Object> params = new HashMap<>();
        params.put("username", username);
        http.post(url, params, new UsernameCheckCallback(this,this));
    }

    public void initFields() {
        countDownTimer = new CodeCountDownTimer(this, 60000, 1000);
    }

    @Override
    protected void onDestroy() {
        // The guard covers the case where initData never ran and the timer was never built.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }
}
