/*
 * Covers the main screen: its four tabs and the fragment each shows, the toolbar's scanner and
 * settings buttons, a scan result shown in a dialog, the My tab's login redirect and logging out
 * from it. shown idles the main looper before reading the fragment in the tab container, since
 * fragment transactions are committed asynchronously. pushAccount reads the push library's
 * preferences so a test can check that logging out clears the bound account.
 */
package com.gardarel.gl.fcloud.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.RadioButton;
import android.widget.TextView;

import com.gardarel.basiclib.util.UserSession;
import com.gardarel.gl.fcloud.R;
import com.gardarel.gl.fcloud.support.XgPushHelper;
import com.gardarel.gl.fcloud.ui.fragment.MenuApplyFragment;
import com.gardarel.gl.fcloud.ui.fragment.MenuHomeFragment;
import com.gardarel.gl.fcloud.ui.fragment.MenuMyFragment;
import com.gardarel.gl.fcloud.ui.fragment.MenuSupplyFragment;
import com.gardarel.mobilelib.util.basic.ClickUtils;
import com.gardarel.mobilelib.view.qrcode.MipcaActivityCapture;
import com.tencent.android.tpush.XGPushManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import testsupport.AppBackend;
import testsupport.BasicBackend;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private static Fragment shown(MainActivity main) {
        ShadowLooper.idleMainLooper();
        return main.getSupportFragmentManager().findFragmentById(R.id.tabContent);
    }

    private static String pushAccount(Context context) {
        return context.getSharedPreferences(XGPushManager.PREFERENCES, Context.MODE_PRIVATE).getString("account", null);
    }

    @Test
    public void theMainScreenOpensWithItsFourTabs() {
        AppBackend.start();
        BasicBackend.login(app, "admin");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Home is shown first; checking each radio button swaps in that tab's fragment.
        assertTrue(shown(main) instanceof MenuHomeFragment);
        ((RadioButton) main.findViewById(R.id.radioSupply)).setChecked(true);
        assertTrue(shown(main) instanceof MenuSupplyFragment);
        ((RadioButton) main.findViewById(R.id.radioApply)).setChecked(true);
        assertTrue(shown(main) instanceof MenuApplyFragment);
        ((RadioButton) main.findViewById(R.id.radioMy)).setChecked(true);
        assertTrue(shown(main) instanceof MenuMyFragment);
        // The My tab's fragment sets its own title text.
        assertEquals("我的", ((TextView) shown(main).getView().findViewById(R.id.txtTitle)).getText().toString());
    }

    /** The toolbar's left button opens the code scanner (request 1), its right one the settings screen. */
    @Test
    public void theToolbarOpensTheScannerAndTheSettings() {
        AppBackend.start();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Zeroing ClickUtils.lastClickTime before each toolbar click keeps the click from counting
        // as too close to an earlier one.
        ReflectionHelpers.setStaticField(ClickUtils.class, "lastClickTime", 0L);
        main.findViewById(R.id.imbBack).performClick();
        // The scanner is started for a result with request code 1, through which it hands back the
        // scanned text.
        ShadowActivity.IntentForResult scan = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(1, scan.requestCode);
        assertEquals(MipcaActivityCapture.class.getName(), scan.intent.getComponent().getClassName());
        ReflectionHelpers.setStaticField(ClickUtils.class, "lastClickTime", 0L);
        main.findViewById(R.id.imbRight).performClick();
        Intent settings = shadowOf(main).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), settings.getComponent().getClassName());

        SettingActivity settingScreen = Robolectric.buildActivity(SettingActivity.class, settings).setup().get();
        assertEquals("设置", ((TextView) settingScreen.findViewById(R.id.txtTitle)).getText().toString());
        // The settings screen's back button finishes it.
        settingScreen.findViewById(R.id.imbBack).performClick();
        assertTrue(settingScreen.isFinishing());
    }

    /** A scanned text with "http" that no viewer can open is shown in the scan dialog instead. */
    @Test
    public void aScannedTextNoViewerCanOpenIsShownInADialog() {
        AppBackend.start();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ReflectionHelpers.setStaticField(ClickUtils.class, "lastClickTime", 0L);
        main.findViewById(R.id.imbBack).performClick();
        ShadowActivity.IntentForResult scan = shadowOf(main).getNextStartedActivityForResult();
        // checkActivities(true) makes Robolectric throw for an intent that no activity resolves,
        // so opening the scanned link fails and the screen shows the text instead.
        shadowOf(app).checkActivities(true);
        // Delivers the scanner's reply as an OK result carrying the text under the extra named
        // result.
        shadowOf(main).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("result", "扫码 http://portal.example/x"));
        Dialog shown = ShadowDialog.getLatestDialog();
        assertEquals("扫描信息", ((TextView) shown.findViewById(R.id.txtDialogTitle)).getText().toString());
        assertEquals("扫码 http://portal.example/x", ((TextView) shown.findViewById(R.id.txtDialogDesc)).getText().toString());
    }

    @Test
    public void theMyTabAsksForALoginWhenLoggedOut() {
        AppBackend.start();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RadioButton) main.findViewById(R.id.radioMy)).setChecked(true);
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(shown(main) instanceof MenuHomeFragment);
    }

    @Test
    public void logOutFromTheMyTabAndTheAboutScreen() {
        AppBackend.start();
        BasicBackend.login(app, "admin");
        // Binding push for the user first gives the logout something to clear.
        XgPushHelper.registerXgPush(app, "admin");
        // CHECK_ID in the intent makes the main screen open on the My tab.
        Intent myTab = new Intent(app, MainActivity.class).putExtra(MainActivity.CHECK_ID, R.id.radioMy);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, myTab).setup().get();
        // Pending main-thread work runs before the push account is read.
        ShadowLooper.idleMainLooper();
        assertEquals("admin", pushAccount(app));

        shown(main).getView().findViewById(R.id.linearMyAbout).performClick();
        Intent about = shadowOf(main).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), about.getComponent().getClassName());
        AboutActivity aboutScreen = Robolectric.buildActivity(AboutActivity.class, about).setup().get();
        assertEquals("版本号：1.0.006", ((TextView) aboutScreen.findViewById(R.id.txtVersion)).getText().toString());

        // Logging out asks for confirmation first; confirming ends the session, clears the push
        // account, opens login and finishes the main screen.
        shown(main).getView().findViewById(R.id.btnExitLogin).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确定退出登录吗？", ((TextView) confirm.findViewById(R.id.txtDialogDesc)).getText().toString());
        confirm.findViewById(R.id.txtDialogConfirm).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(UserSession.isLoggedIn(app));
        assertNull(pushAccount(app));
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }
}
