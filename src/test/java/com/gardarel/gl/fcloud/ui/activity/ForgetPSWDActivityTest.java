/*
 * Runs the forgotten-password flow against the stub passport server. An unknown mobile is refused,
 * and a known one gets a code that the server stores. That code leads to the new-password screen,
 * where mismatched entries are refused, and afterwards only the new password logs in. The user row
 * is saved first so the server knows the mobile, with the old password kept as an MD5 digest.
 */
package com.gardarel.gl.fcloud.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.gardarel.gl.fcloud.R;
import com.gardarel.mobilelib.util.basic.Md5Util;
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
public class ForgetPSWDActivityTest {

    @Test
    public void aKnownMobileGetsACodeAndSetsANewPassword() {
        StubServer server = AppBackend.start();
        JSONObject user = new JSONObject();
        user.put("username", "zhouqi");
        user.put("mobile", "13900003333");
        user.put("password", Md5Util.md5("old12345"));
        user.put("msgCode", 0);
        server.store.save(PassportModule.USERS, user);
        ForgetPSWDActivity forget = Robolectric.buildActivity(ForgetPSWDActivity.class).setup().get();
        EditText phone = forget.findViewById(R.id.edtPhone);

        phone.setText("13900009999");
        forget.findViewById(R.id.btnGainCode).performClick();
        // Server replies are asynchronous, so toasts and screen changes are waited for rather than
        // asserted at once.
        AppBackend.await(() -> "手机号码未注册，请更换手机号码!".equals(ShadowToast.getTextOfLatestToast()));
        phone.setText("13900003333");
        forget.findViewById(R.id.btnGainCode).performClick();
        // The phone section becomes visible once the code is sent, and it echoes the mobile
        // entered.
        AppBackend.await(() -> forget.findViewById(R.id.lilPhone).getVisibility() == View.VISIBLE);
        assertEquals("13900003333", ((TextView) forget.findViewById(R.id.txtphone)).getText().toString());
        ((EditText) forget.findViewById(R.id.edtSecurityCode))
                .setText(server.store.first(PassportModule.CODES, "sendto", "13900003333").getString("code"));
        // Completing with the code the server stored for that mobile opens the new-password
        // screen.
        forget.findViewById(R.id.btnComplete).performClick();
        AppBackend.await(() -> shadowOf(forget).peekNextStartedActivity() != null);
        Intent next = shadowOf(forget).getNextStartedActivity();
        assertEquals(SetNewPasswordActivity.class.getName(), next.getComponent().getClassName());

        SetNewPasswordActivity setPassword = Robolectric.buildActivity(SetNewPasswordActivity.class, next).setup().get();
        SecureKeyboard.type((PasswordEditText) setPassword.findViewById(R.id.edtPassword), "new12345");
        SecureKeyboard.type((PasswordEditText) setPassword.findViewById(R.id.edtPasswordAgain), "new12346");
        setPassword.findViewById(R.id.btnComplete).performClick();
        // The mismatch toast is asserted at once, with no wait, so this check happens on the
        // device side.
        assertEquals("两次输入的密码必须要一致", ShadowToast.getTextOfLatestToast());
        SecureKeyboard.type((PasswordEditText) setPassword.findViewById(R.id.edtPasswordAgain), "new12345");
        setPassword.findViewById(R.id.btnComplete).performClick();
        AppBackend.await(() -> shadowOf(setPassword).peekNextStartedActivity() != null);
        assertEquals(SetNewPasswordSucessActivity.class.getName(),
                shadowOf(setPassword).getNextStartedActivity().getComponent().getClassName());

        // The shared logIn helper also starts the backend, so each login begins from a fresh login
        // screen.
        LoginActivity old = LoginActivityTest.logIn("zhouqi", "old12345");
        // The old password must now fail and leave the login screen open.
        AppBackend.await(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(old.isFinishing());
        LoginActivity login = LoginActivityTest.logIn("zhouqi", "new12345");
        AppBackend.await(login::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }
}
