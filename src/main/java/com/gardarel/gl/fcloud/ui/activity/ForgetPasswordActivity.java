/*
 * Runs the second recovery screen. It takes the phone number from the "phone" extra, shows it
 * masked and starts a 60-second resend countdown at once. Resending posts to updateSendCode, with
 * ForgetPasswordErrorCallback handling the reply. Submitting posts to checkValidCode with the
 * phone field as sendto, and ForgetPasswordNextCallback handles the reply. onDestroy cancels the
 * timer.
 */
package com.gardarel.gl.fcloud.ui.activity;

import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.gardarel.gl.fcloud.ModuleConfig;
import com.gardarel.gl.fcloud.R;
import com.gardarel.mobilelib.base.BerActivity;
import com.gardarel.mobilelib.util.basic.EmptyCheck;
import com.gardarel.mobilelib.util.basic.TextUtil;
import com.gardarel.mobilelib.util.http.HttpRequester;
import com.gardarel.mobilelib.util.http.JsonCallback;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import java.util.HashMap;
import java.util.Map;

@ContentView(R.layout.activity_forget_password)
public class ForgetPasswordActivity extends BerActivity {

    @ViewInject(R.id.txtFriendlyReminder)
    private TextView friendlyReminderText;

    @ViewInject(R.id.txtphone)
    private TextView phoneText;

    @ViewInject(R.id.txtGainCode)
    TextView gainCodeText;

    @ViewInject(R.id.btnComplete)
    private Button completeButton;

    @ViewInject(R.id.edtSecurityCode)
    private EditText securityCodeEdit;

    CountDownTimer countDownTimer;

    String phone;

    @Override
    public void initData() {

        setupTitleBar("忘记密码", null, null, null);
        phone = getStringExtra("phone");
        // A missing or empty extra leaves the phone label as the layout set it.
        if (EmptyCheck.isNotEmpty(phone)) {
            phoneText.setText(TextUtil.maskPhone(phone));
        }
        
        highlightReminder();
        initFields();
    }

    private void initFields() {
        countDownTimer = new ResendCountDownTimer(this, 60000, 1000);
        // Started here, so the countdown runs as soon as the screen opens, before any tap.
        countDownTimer.start();
    }

    @Override
    protected void onDestroy() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * 标注友好提示框中的重点文字
     */
    private void highlightReminder() {
        // Colours two fixed character ranges of the reminder text. The offsets need the layout
        // text to be at least 30 characters long, or setSpan throws an IndexOutOfBoundsException.
        SpannableStringBuilder rePhone = new SpannableStringBuilder(friendlyReminderText.getText().toString());
        ForegroundColorSpan orangeSpanFreeMoney = new ForegroundColorSpan(getResources().getColor(R.color.qian_blue));
        // Two span objects are needed because setting the same span object a second time moves it
        // rather than adding a second range.
        ForegroundColorSpan orangeSpanFreeMoney2 = new ForegroundColorSpan(getResources().getColor(R.color.qian_blue));
        // The end index is exclusive: 16 to 28 colours the twelve characters at indexes 16 through
        // 27, and 29 to 30 colours only the character at index 29.
        rePhone.setSpan(orangeSpanFreeMoney, 16, 28, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        rePhone.setSpan(orangeSpanFreeMoney2, 29, 30, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        friendlyReminderText.setText(rePhone);

    }

    /**
     * 设置所有的事件监听
     */
    @Event({R.id.txtGainCode, R.id.btnComplete})
    private void onClick(View v) {
        String code = "";
        switch (v.getId()) {
            // 点击获取验证码
            case R.id.txtGainCode:
                // Calling start() again resets the countdown end to 60 seconds from now, before
                // the new code is requested.
                countDownTimer.start();
                sendCode(phone);
                break;
            // 点击完成
            case R.id.btnComplete:
                // The finish handler is called directly, so the countdown keeps running. An empty
                // code sends nothing and shows no message.
                countDownTimer.onFinish();
                code = securityCodeEdit.getText().toString();

                if (EmptyCheck.isNotEmpty(code)) {
                    checkValidCode(code);
                }

                break;
        }
    }

    private void checkValidCode(String code) {
        HttpRequester requester = HttpRequester.getInstance(activity);
        String url = ModuleConfig.PASSPORT_SERVER + "/guser/checkValidCode";
        Map<String, Object> postParams = new HashMap<>();
        postParams.put("code", code);
        postParams.put("type", "2");
        postParams.put("sendto", phone);
        JsonCallback<String> callback = new ForgetPasswordNextCallback(this, this);
        requester.post(url, postParams, callback);
    }

    private void sendCode(String mmobile) {
        HttpRequester requester = HttpRequester.getInstance(activity);
        String url = ModuleConfig.PASSPORT_SERVER + "/guser/updateSendCode";
        Map<String, Object> postParams = new HashMap<>();
        postParams.put("mobile",mmobile);
        JsonCallback<String> callback = new ForgetPasswordErrorCallback(this, this);
        requester.post(url, postParams, callback);

    }
}
