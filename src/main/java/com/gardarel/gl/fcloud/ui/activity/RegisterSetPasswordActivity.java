/*
 * Final registration step where the user sets a password. initData takes the mobile number,
 * username and email handed over in the intent, shows the number and attaches watchers to both
 * password inputs. Each input has its own show and hide buttons and its own visibility flag. On
 * submit, checkInput validates both inputs, and only then is the MD5 hash of the password posted
 * to /guser/reg, with the reply left to RegisterSetPasswordCallback.
 */
package com.gardarel.gl.fcloud.ui.activity;

import android.graphics.Color;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.misarel.safekeyboard.PasswordEditText;
import com.gardarel.gl.fcloud.ModuleConfig;
import com.gardarel.gl.fcloud.R;
import com.gardarel.mobilelib.base.BerActivity;
import com.gardarel.mobilelib.util.basic.EmptyCheck;
import com.gardarel.mobilelib.util.basic.Md5Util;
import com.gardarel.mobilelib.util.basic.PasswordValidator;
import com.gardarel.mobilelib.util.http.HttpRequester;
import com.gardarel.mobilelib.util.ui.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.set_password_activity)
public class RegisterSetPasswordActivity extends BerActivity {

    @ViewInject(R.id.setImportNunmer)
    private TextView importNumberText;

    @ViewInject(R.id.edtSetPassword)
    private PasswordEditText passwordEdit;
    @ViewInject(R.id.edtAgeSetPassword)
    private PasswordEditText passwordAgainEdit;

    @ViewInject(R.id.btnShowPassword)
    ImageButton showPasswordButton;
    @ViewInject(R.id.btnHidePassword)
    private ImageButton hidePasswordButton;
    @ViewInject(R.id.btnAgeShowPassword)
    ImageButton showAgePasswordButton;
    @ViewInject(R.id.btnAgeHidePassword)
    private ImageButton hideAgePasswordButton;
    @ViewInject(R.id.txtHint)
    private TextView hintText;
    /**
     * Whether the first input currently shows plain text; togglePasswordVisible flips it on each
     * show or hide click.
     */
    private boolean passwordVisible = false;
    /**
     * Same flag for the confirmation input, kept separate so the two inputs toggle independently.
     */
    private boolean agePasswordVisible = false;

    private TextWatcher passwordWatcher = new PasswordHideWatcher(this);
    private TextWatcher agePasswordWatcher = new PasswordShowWatcher(this);
    private String mobile;
    private String username;
    String email;
    private String password;

    @Override
    public void initData() {
        setupTitleBar(R.string.register, 0, null, null);
        // Extras are read only when key "11" is present; otherwise mobile, username and email stay
        // null.
        if (this.getIntent().hasExtra("11")) {
            mobile = (String) getSerializableExtra("11");
            username = (String) getSerializableExtra("22");
            // Email is read as a plain string extra, while the other two are read as serializable
            // values and cast.
            email = getStringExtra("33");
            importNumberText.setText(mobile);
        }
        // addTextChangedListener adds rather than replaces, so calling initFields again would
        // attach each watcher a second time.
        initFields();
    }

    public void initFields() {
        passwordEdit.addTextChangedListener(passwordWatcher);
        passwordAgainEdit.addTextChangedListener(agePasswordWatcher);
    }

    @Event(value = {R.id.btnShowPassword, R.id.btnHidePassword, R.id.btnAgeShowPassword, R.id.btnAgeHidePassword, R.id.btnSetPassword})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnShowPassword:
                // The flag is flipped rather than set, so the button shown and the masking stay
                // matched only while every change goes through these cases.
                swapButtons(showPasswordButton, hidePasswordButton);
                togglePasswordVisible(passwordEdit);
                break;
            case R.id.btnHidePassword:
                swapButtons(hidePasswordButton, showPasswordButton);
                togglePasswordVisible(passwordEdit);
                break;
            case R.id.btnAgeShowPassword:
                swapButtons(showAgePasswordButton, hideAgePasswordButton);
                toggleAgePasswordVisible(passwordAgainEdit);
                break;
            case R.id.btnAgeHidePassword:
                swapButtons(hideAgePasswordButton, showAgePasswordButton);
                toggleAgePasswordVisible(passwordAgainEdit);
                break;
            // On failure checkInput has already shown its message, so nothing more is done here.
            case R.id.btnSetPassword:
                if (checkInput()) {

                    submitRegister();
                }
            default:
                break;
        }

    }

    private void submitRegister() {

        // The password is read again at submit time rather than passed on from checkInput.
        password = passwordEdit.getString();
        HttpRequester requester = HttpRequester.getInstance(activity);
        String url = ModuleConfig.PASSPORT_SERVER + "/guser/reg";
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("mobile", mobile);
        param.put("username", username);
        param.put("email", email);
        // password and confirmpwd carry the same hash of the first input, which is enough because
        // checkInput has already required both inputs to be equal.
        param.put("password", Md5Util.md5(password));
        param.put("confirmpwd", Md5Util.md5(password));

        // The reply is handled asynchronously by RegisterSetPasswordCallback, built with this
        // activity for both arguments.
        requester.post(url, param, new RegisterSetPasswordCallback(this, this));
    }


    /**
     * INVISIBLE rather than GONE, so the hidden button keeps its space in the layout.
     */
    private void swapButtons(ImageButton hide, ImageButton show) {
        hide.setVisibility(View.INVISIBLE);
        show.setVisibility(View.VISIBLE);


    }

    /**
     * HideReturnsTransformationMethod shows the characters and PasswordTransformationMethod masks
     * them; starting from false, the first click shows the text and sets the flag true, and the
     * second masks it again and sets it false.
     */
    private void togglePasswordVisible(EditText pawsword) {
        if (!passwordVisible) {
            pawsword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            pawsword.setTransformationMethod(PasswordTransformationMethod.getInstance());

        }
        passwordVisible = !passwordVisible;
        // postInvalidate queues a redraw so the new masking appears.
        pawsword.postInvalidate();
    }

    private void toggleAgePasswordVisible(EditText pawsword) {
        if (!agePasswordVisible) {
            pawsword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());

        } else {
            pawsword.setTransformationMethod(PasswordTransformationMethod.getInstance());

        }
        agePasswordVisible = !agePasswordVisible;
        pawsword.postInvalidate();
    }

    /**
     * 检查输入值是否定为空
     */
    private boolean checkInput() {
        // Checks run in order and stop at the first failure, each with one message: both inputs
        // non-empty, both of valid length, two character types in the first, then equality;
        // checking character types only in the first input is enough because the second must equal
        // it.
        boolean flag = false;
        String password = passwordEdit.getString();
        String againPassword = passwordAgainEdit.getString();
        if (!EmptyCheck.isNotEmpty(password)) {
            ToastUtils.showShortToast(activity, "密码不能为空");
        } else if (!EmptyCheck.isNotEmpty(againPassword)) {
            ToastUtils.showShortToast(activity, "密码不能为空");
        } else if (!PasswordValidator.isValidLength(password)) {
            ToastUtils.showShortToast(activity, "密码不能输入中文且长度必须为6-16位");
        } else if (!PasswordValidator.isValidLength(againPassword)) {
            ToastUtils.showShortToast(activity, "密码不能输入中文且长度必须为6-16位");
        } else if (!PasswordValidator.hasTwoCharTypes(password)) {
            ToastUtils.showShortToast(activity, "密码长度为6-16位数字,字母,符号至少包含两种");
        } else if (!password.equals(againPassword)) {
            // A mismatch is reported in the hint view, colored blue, instead of in a toast.
            hintText.setTextColor(Color.parseColor("#5084bd"));
            hintText.setText("两次输入的密码不一致，请重新输入!");
        } else {
            flag = true;
        }

        return flag;

    }


}
