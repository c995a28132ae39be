/*
 * Drives the launcher screen under Robolectric against the stub backend from AppBackend, checking
 * the set-up done at application start, the permissions the splash asks for and the screen it
 * hands over to. The start helper builds a SplashActivity, answers any pending permission request
 * with a grant, waits for the splash to finish and returns the next started activity. Each test
 * calls it more than once, so later calls see the guide preference and user session left by
 * earlier ones. The first test follows a fresh install through the guide, and the second follows
 * automatic login with stored credentials.
 */
package com.gardarel.gl.fcloud.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.alibaba.fastjson.JSON;
import com.gardarel.basiclib.model.User;
import com.gardarel.basiclib.util.UserSession;
import com.gardarel.gl.fcloud.ModuleConfig;
import com.gardarel.gl.fcloud.R;
import com.gardarel.gl.fcloud.plugin.PluginUtils;
import com.gardarel.gl.fcloud.support.AppConstants;
import com.gardarel.mobilelib.util.basic.Md5Util;
import com.gardarel.mobilelib.util.file.PreferenceHelper;
import com.gardarel.mobilelib.util.ui.DisplayUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.android.tpush.service.XGPushService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import testsupport.AppBackend;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    /**
     * The Robolectric application, whose shadow records started activities and services and
     * granted permissions for every screen the test builds.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** Opens the launcher screen and allows what it asks for (once), as the user would; returns the screen it opens. */
    private Intent start() {
        AppBackend.start();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The request is answered only when one was made; with no request the splash goes on by
        // itself and this step is skipped.
        if (shadowOf(splash).getLastRequestedPermission() != null) {
            String[] asked = shadowOf(splash).getLastRequestedPermission().requestedPermissions;
            shadowOf(app).grantPermissions(asked);
            // A zero-filled int array of the same length as the request reports PERMISSION_GRANTED
            // for every entry, because that constant is 0.
            splash.onRequestPermissionsResult(100, asked, new int[asked.length]);
        }
        // Waits on isFinishing so that the next started activity is read only after the splash has
        // handed over, not while it is still deciding.
        AppBackend.await(splash::isFinishing);
        return shadowOf(splash).getNextStartedActivity();
    }

    /**
     * Returns the account the push library saved in its own private preferences, or null if none
     * was saved; the second test uses it to check that login bound the push account to the user
     * name.
     */
    private static String pushAccount(Context context) {
        return context.getSharedPreferences(XGPushManager.PREFERENCES, Context.MODE_PRIVATE).getString("account", null);
    }

    @Test
    public void theAppStartsAsksItsPermissionsAndShowsTheGuideOnceAVersion() {
        // These checks run before any activity exists, so they cover application start-up: the
        // screen width in the test configuration, the image loader, the plugin framework, and a
        // preference keyed by the database name that is awaited because it may be written after
        // start-up returns.
        assertEquals(DisplayUtils.getScreenWidth(app), AppConstants.MIDDLE_WIDTH);
        assertTrue(ImageLoader.getInstance().isInited());
        assertNotNull(PluginUtils.getFramework(app).getSystemBundleContext());
        AppBackend.await(() -> "true".equals(PreferenceHelper.getInstance(app).getValue(ModuleConfig.DB_NAME, String.class)));

        // Built directly, without start(), so that the permission request stays unanswered and can
        // be inspected together with the push service the splash starts.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(Arrays.asList(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA),
                Arrays.asList(shadowOf(splash).getLastRequestedPermission().requestedPermissions));
        assertEquals(XGPushService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        // With no guide version stored yet, the first start() lands on GuideActivity.
        assertEquals(GuideActivity.class.getName(), start().getComponent().getClassName());

        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ViewPager pages = guide.findViewById(R.id.viewPagerGuide);
        // There are five pages, and the experience button stays hidden until the last page (index
        // 4) is current; the fifth radio indicator follows the page.
        assertEquals(5, pages.getAdapter().getCount());
        View experience = guide.findViewById(R.id.txtExperience);
        assertEquals(View.GONE, experience.getVisibility());
        pages.setCurrentItem(4);
        assertEquals(View.VISIBLE, experience.getVisibility());
        assertTrue(((RadioButton) ((RadioGroup) guide.findViewById(R.id.rdGroup)).getChildAt(4)).isChecked());
        experience.performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());

        // A further launch skips the guide and opens the main screen, so the guide state outlives
        // the launch that showed it.
        assertEquals(MainActivity.class.getName(), start().getComponent().getClassName());
    }

    @Test
    public void aStoredLoginLogsInByItselfAndAnExpiredOneGoesBackToTheLoginScreen() {
        // Marks the guide as seen for version 1.0.006, so the splash skips GuideActivity and goes
        // to login handling.
        PreferenceHelper.getInstance(app).putValue("guide", "1.0.006");
        // Stores only an id and user name plus the MD5 of the password; the splash logs in again
        // with these, and the stub backend's answer fills in the full name checked below.
        UserSession.saveUser(app, JSON.parseObject("{\"id\":\"1\",\"username\":\"admin\"}", User.class));
        UserSession.saveCredentials(app, "admin", Md5Util.md5("123456"));
        assertEquals(MainActivity.class.getName(), start().getComponent().getClassName());
        assertEquals("王经理", UserSession.getUser(app).getFullname());
        assertEquals("admin", pushAccount(app));

        // A second stored account that the stub backend rejects as expired, so start() ends on
        // LoginActivity with the expiry toast and the session cleared.
        UserSession.saveUser(app, JSON.parseObject("{\"id\":\"3\",\"username\":\"lisi\"}", User.class));
        UserSession.saveCredentials(app, "lisi", Md5Util.md5("123456"));
        assertEquals(LoginActivity.class.getName(), start().getComponent().getClassName());
        assertEquals("账号已过期，请重新登录", ShadowToast.getTextOfLatestToast());
        assertFalse(UserSession.isLoggedIn(app));
    }
}
