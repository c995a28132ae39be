/*
 * Tests registration against the stub passport server. Requesting a code checks that the username
 * and mobile are free, the server stores the code, and the agreement must be checked before moving
 * on. The password screen enforces empty, length, character-mix and match rules before
 * registering. JUnit builds a new instance per test, so the field initialisers give each test a
 * fresh backend and register screen. The new account then logs in and its My tab shows its
 * profile.
 */
package com.gardarel.gl.fcloud.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.gardarel.gl.fcloud.R;
import com.misarel.safekeyboard.PasswordEditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.PassportModule;
import stubserver.StubServer;
import testsupport.AppBackend;
import testsupport.SecureKeyboard;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {
    /**
     * The backend is started before the activity is built, as the field order requires.
     */
    private final StubServer server = AppBackend.start();
    private final RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();

    /**
     * The email is derived from the username, so every call fills all three fields in step.
     */
    private void fillIn(String username, String mobile) {
        ((EditText) register.findViewById(R.id.edtImportUsername)).setText(username);
        ((EditText) register.findViewById(R.id.edtImportNunmer)).setText(mobile);
        ((EditText) register.findViewById(R.id.editSecureEmail)).setText(username + "@example.com");
    }

    private void toast(String text) {
        // Server replies are asynchronous, so the toast is polled for instead of read once.
        AppBackend.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The code that the server sent to the mobile (its SMS gateway is a stand-in). */
    private String sentCode(String mobile) {
        return server.store.first(PassportModule.CODES, "sendto", mobile).getString("code");
    }

    private void setPasswords(RegisterSetPasswordActivity screen, String password, String again) {
        SecureKeyboard.type((PasswordEditText) screen.findViewById(R.id.edtSetPassword), password);
        SecureKeyboard.type((PasswordEditText) screen.findViewById(R.id.edtAgeSetPassword), again);
        screen.findViewById(R.id.btnSetPassword).performClick();
    }

    @Test
    public void aFreeUsernameAndMobileRegisterWithACheckedCodeAndThePasswordSetTwice() {
        fillIn("wangwu", "13900001111");
        register.findViewById(R.id.txtGainCode).performClick();
        toast("验证码发送成功");
        ((EditText) register.findViewById(R.id.edtSecurityCode)).setText(sentCode("13900001111"));
        register.findViewById(R.id.btnNextStep).performClick();
        // The agreement check gives its toast at once, with no server round trip.
        assertEquals("请先同意协议", ShadowToast.getTextOfLatestToast());
        ((CheckBox) register.findViewById(R.id.chkAgreement)).setChecked(true);
        register.findViewById(R.id.btnNextStep).performClick();
        AppBackend.await(() -> shadowOf(register).peekNextStartedActivity() != null);
        Intent next = shadowOf(register).getNextStartedActivity();
        assertEquals(RegisterSetPasswordActivity.class.getName(), next.getComponent().getClassName());

        RegisterSetPasswordActivity setPassword = Robolectric.buildActivity(RegisterSetPasswordActivity.class, next)
                .setup().get();
        // The mobile entered on the first screen is carried over to the password screen.
        assertEquals("13900001111", ((TextView) setPassword.findViewById(R.id.setImportNunmer)).getText().toString());
        setPasswords(setPassword, "", "");
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        // Four characters fail the 6 to 16 length rule; eight digits pass length but use only one
        // kind of character.
        setPasswords(setPassword, "ab12", "ab12");
        assertEquals("密码不能输入中文且长度必须为6-16位", ShadowToast.getTextOfLatestToast());
        setPasswords(setPassword, "12345678", "12345678");
        assertEquals("密码长度为6-16位数字,字母,符号至少包含两种", ShadowToast.getTextOfLatestToast());
        // A mismatch shows its message in the hint text rather than a toast, and starts nothing.
        setPasswords(setPassword, "ww123456", "ww123457");
        assertEquals("两次输入的密码不一致，请重新输入!",
                ((TextView) setPassword.findViewById(R.id.txtHint)).getText().toString());
        assertNull(shadowOf(setPassword).peekNextStartedActivity());
        setPasswords(setPassword, "ww123456", "ww123456");
        AppBackend.await(() -> shadowOf(setPassword).peekNextStartedActivity() != null);
        assertEquals(RegisterSucess.class.getName(),
                shadowOf(setPassword).getNextStartedActivity().getComponent().getClassName());

        // The new account logs in with the password just set.
        LoginActivity login = LoginActivityTest.logIn("wangwu", "ww123456");
        AppBackend.await(login::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());

        // The new account's My tab: its profile and its join state
        Intent myTab = new Intent(login, MainActivity.class).putExtra(MainActivity.CHECK_ID, R.id.radioMy);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, myTab).setup().get();
        // The fragment's view is taken straight after setup; the join state is filled in after a
        // server reply, so the test waits for text.
        View page = main.getSupportFragmentManager().findFragmentById(R.id.tabContent).getView();
        TextView settled = page.findViewById(R.id.txtMySettled);
        AppBackend.await(() -> settled.getText().length() > 0);
        assertEquals("姓名:wangwu", ((TextView) page.findViewById(R.id.txtMyFullname)).getText().toString());
        assertEquals(View.VISIBLE, page.findViewById(R.id.linearMySettled).getVisibility());
        assertEquals("未加入", settled.getText().toString());
    }

    @Test
    public void aTakenUsernameOrMobileAndAWrongCodeAreRefused() {
        fillIn("zhangsan", "13900002222");
        register.findViewById(R.id.txtGainCode).performClick();
        toast("用户名已存在，可直接登录!");
        // A free username with a mobile that is already bound is refused as well.
        fillIn("zhaoliu", "13800000002");
        register.findViewById(R.id.txtGainCode).performClick();
        toast("手机号码已绑定，请更换手机号码!");

        fillIn("zhaoliu", "13900002222");
        register.findViewById(R.id.txtGainCode).performClick();
        toast("验证码发送成功");
        // The wrong code is picked to differ from the one sent: 000000, unless that was the code,
        // then 111111.
        String wrong = sentCode("13900002222").equals("000000") ? "111111" : "000000";
        ((EditText) register.findViewById(R.id.edtSecurityCode)).setText(wrong);
        ((CheckBox) register.findViewById(R.id.chkAgreement)).setChecked(true);
        register.findViewById(R.id.btnNextStep).performClick();
        toast("验证码错误");
        // A refused code must not open the password screen.
        assertNull(shadowOf(register).peekNextStartedActivity());
    }
}
