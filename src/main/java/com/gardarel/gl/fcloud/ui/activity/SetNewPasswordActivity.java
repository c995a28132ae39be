/*
 * Lets a user who forgot their password choose a new one. initData reads the mobile number and a
 * user object from the intent. Each of the two password inputs can be masked or shown through its
 * own tap area. When btnComplete is pressed and checkInput passes, initFields posts the mobile
 * number and the MD5 hash of the trimmed password to /guser/updatePassword, leaving the reply to
 * SetNewPasswordCallback.
 */
package com.gardarel.gl.fcloud.ui.activity;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import com.misarel.safekeyboard.PasswordEditText;
import com.gardarel.basiclib.model.User;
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

@ContentView(R.layout.activity_set_new_password)
public class SetNewPasswordActivity extends BerActivity {
    /**
     * Intent extra keys a caller uses to pass the mobile number and the serialized user.
     */
    public static final String MOBILE_PHONE_KEY = "key_mobile_phone";
    public static final String USER_KEY = "key_USER";
    @ViewInject(R.id.edtPassword)
    private PasswordEditText passwordEdit;
    @ViewInject(R.id.edtPasswordAgain)
    private PasswordEditText passwordAgainEdit;

    /**
     * Tap areas around each input's show and hide buttons; clicks are registered on these layouts,
     * not on the buttons.
     */
    @ViewInject(R.id.flyShowOrHide)
    private FrameLayout showOrHideLayout;
    @ViewInject(R.id.flyShowOrHide2)
    private FrameLayout showOrHideLayout2;

    @ViewInject(R.id.imbShow)
    private ImageButton showButton;
    @ViewInject(R.id.imbShow2)
    private ImageButton showButton2;
    @ViewInject(R.id.imbHide)
    private ImageButton hideButton;
    @ViewInject(R.id.imbHide2)
    private ImageButton hideButton2;

    private User user;
    private String mobile;

    @Override
    public void initData() {
        setupTitleBar("忘记密码", null, null, null);
        // mobile goes into the update request, so the caller needs to supply MOBILE_PHONE_KEY.
        mobile = getStringExtra(MOBILE_PHONE_KEY);
        user = (User) getSerializableExtra(USER_KEY);

    }

    @Event(value = {R.id.btnComplete, R.id.flyShowOrHide, R.id.flyShowOrHide2})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.flyShowOrHide:
                togglePasswordVisible(showButton, hideButton, passwordEdit);
                break;
            case R.id.flyShowOrHide2:
                togglePasswordVisible(showButton2, hideButton2, passwordAgainEdit);
                break;
            case R.id.btnComplete:
                // The request is sent only after checkInput passes; initFields is the method that
                // posts the new password.
                if (checkInput())
                    initFields();
                break;
            default:
                break;
        }

    }

    private void initFields() {
        HttpRequester httpRequester = HttpRequester.getInstance(activity);
        String url = ModuleConfig.PASSPORT_SERVER + "/guser/updatePassword";
        // Trimmed the same way as in checkInput, so the value that was validated is the one sent;
        // leading and trailing spaces are dropped.
        String password = passwordEdit.getString().trim();
        Map<String, Object> param = new HashMap<>();
        param.put("mobile", mobile);
        param.put("password", Md5Util.md5(password));
        httpRequester.post(url, param, new SetNewPasswordCallback(this, this));

    }

    /**
     * The action button's visibility is the state: if it is GONE, action is shown, positive hidden
     * and the text revealed; otherwise positive is shown, action hidden and the text masked. For
     * example, with showButton GONE a tap shows showButton, hides hideButton and reveals the
     * characters.
     */
    private void togglePasswordVisible(ImageButton action, ImageButton positive, EditText pawsword) {
        if (action.getVisibility() == View.GONE) {
            action.setVisibility(View.VISIBLE);
            positive.setVisibility(View.GONE);
            pawsword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            positive.setVisibility(View.VISIBLE);
            action.setVisibility(View.GONE);
            pawsword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }

    /**
     * 检查用户输入，
     * 1.不能为空，
     * 2，密码长度，密码是由6-16位的数字，字母，符号组成，不能为中文字符
     * 3，两个密码能不能一致。
     */
    private boolean checkInput() {
        // Each check returns false after a single message, in this order: first input empty,
        // character types in the first, second input empty, length of each, then equality.
        boolean flag = false;
        String password = passwordEdit.getString().trim();
        String aginPassword = passwordAgainEdit.getString().trim();
        if (!EmptyCheck.isNotEmpty(password)) {
            ToastUtils.showShortToast(activity, "请输入登录密码");
            return flag;
        }
        if (!PasswordValidator.hasTwoCharTypes(password)) {
            ToastUtils.showShortToast(activity, "密码长度为6-16位数字,字母,符号至少包含两种");
            return flag;
        }

        if (!EmptyCheck.isNotEmpty(aginPassword)) {
            ToastUtils.showShortToast(activity, "请再次输入登录密码");
            return flag;
        }
        if (!PasswordValidator.isValidLength(password)) {
            ToastUtils.showShortToast(activity, "登录密码不能输入中文且长度必须为6-16位");
            return flag;
        }
        if (!PasswordValidator.isValidLength(aginPassword)) {
            ToastUtils.showShortToast(activity, "登录密码不能输入中文且长度必须为6-16位");
            return flag;
        }

        // Comparison is on trimmed values, so "abc123 " and "abc123" count as equal.
        if (!password.equals(aginPassword)) {
            ToastUtils.showShortToast(activity, "两次输入的密码必须要一致");
        } else {
            flag = true;
        }

        return flag;
    }

}
