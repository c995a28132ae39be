/*
 * Tests login through the real screen. logIn starts the stub backend, fills in the username, types
 * the password on the secure keyboard and taps login. A good login must finish the screen and open
 * the main screen. It must also keep the user and the password's MD5 in the session, bind the push
 * account and prefill the username next time. Empty fields and a wrong password must be refused.
 */
package com.gardarel.gl.fcloud.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.widget.EditText;

import com.gardarel.basiclib.util.UserSession;
import com.gardarel.gl.fcloud.R;
import com.gardarel.mobilelib.util.basic.Md5Util;
import com.misarel.safekeyboard.PasswordEditText;
import com.tencent.android.tpush.XGPushManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import testsupport.AppBackend;
import testsupport.SecureKeyboard;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Types the username and (on the secure keyboard) the password, then taps login. */
    static LoginActivity logIn(String username, String password) {
        // Started on each call; the password and registration tests in this package also log in
        // through this package-visible static helper.
        AppBackend.start();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edtUsername)).setText(username);
        // The password field is a PasswordEditText, so it is typed through the SecureKeyboard
        // helper.
        SecureKeyboard.type((PasswordEditText) login.findViewById(R.id.edtPassword), password);
        login.findViewById(R.id.btnLogin).performClick();
        return login;
    }

    @Test
    public void logInKeepsTheSessionRegistersPushAndOpensTheMainScreen() {
        LoginActivity login = logIn("zhangsan", "abc12345");

        AppBackend.await(login::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals("张三", UserSession.getUser(app).getFullname());
        assertEquals(Md5Util.md5("abc12345"), UserSession.getPassword(app));
        // The push library keeps its bound account in its own shared preferences, read back here.
        assertEquals("zhangsan", app.getSharedPreferences(XGPushManager.PREFERENCES, Context.MODE_PRIVATE)
                .getString("account", null));
        // A freshly built login screen must come up with the last username already filled in.
        assertEquals("zhangsan", ((EditText) Robolectric.buildActivity(LoginActivity.class).setup().get()
                .findViewById(R.id.edtUsername)).getText().toString());
    }

    @Test
    public void aWrongPasswordAndAnEmptyFieldAreRefused() {
        // Empty-field checks give their toasts at once, so they are asserted with no wait.
        logIn("", "abc12345");
        assertEquals("用户名不能为空", ShadowToast.getTextOfLatestToast());
        logIn("zhangsan", "");
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());

        LoginActivity login = logIn("zhangsan", "abc12346");
        // A wrong password is refused only after the server replies, so the toast is waited for;
        // the session must stay logged out.
        AppBackend.await(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertFalse(UserSession.isLoggedIn(app));
    }
}
