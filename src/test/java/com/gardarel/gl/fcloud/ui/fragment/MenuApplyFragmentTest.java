/*
 * Covers the Apps tab of the main screen and the ApplyActivity it opens: which sub-apps a user
 * sees, how a pull-to-refresh picks up rows added to or deleted from the stub server, and what a
 * tap on an app leads to. The testsupport helpers open the tab, read and tap grid cells by name
 * and log users in, and newApp adds a row to the server's subApps table. The second test walks a
 * tap through login, join state and permission checks. The third test has a native sub-app
 * downloaded for install and, once the shadow package manager reports it installed, launched.
 */
package com.gardarel.gl.fcloud.ui.fragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.gardarel.basiclib.activity.WebBusinessActivity;
import com.gardarel.basiclib.model.Apply;
import com.gardarel.basiclib.model.ApplyCategory;
import com.gardarel.gl.fcloud.ModuleConfig;
import com.gardarel.gl.fcloud.R;
import com.gardarel.gl.fcloud.ui.activity.ApplyActivity;
import com.gardarel.gl.fcloud.ui.activity.LoginActivity;
import com.gardarel.gl.fcloud.ui.activity.MainActivity;
import com.gardarel.mobilelib.util.basic.ClickUtils;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.misarel.safekeyboard.PasswordEditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.StubServer;
import testsupport.AppBackend;
import testsupport.AppsTab;
import testsupport.BasicBackend;
import testsupport.Screens;
import testsupport.SecureKeyboard;

@RunWith(RobolectricTestRunner.class)
public class MenuApplyFragmentTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Saves a sub-app row with authNo 8 and sortNum 6 and returns the saved row; its category name
     * decides which ApplyActivity group lists it, and its id is used to delete it again.
     */
    private static JSONObject newApp(StubServer server, String name, String category) {
        JSONObject row = new JSONObject();
        row.put("authNo", 8);
        row.put("sortNum", 6);
        row.put("subAppName", name);
        row.put("versionNum", "1.0.0");
        row.put("categoryName", category);
        return server.store.save("subApps", row);
    }

    @Test
    public void theTabListsTheUsersAppsAndItsAllEntryOpensThemByCategory() {
        BasicBackend.login(app, "admin");
        MainActivity main = AppsTab.open();
        GridView apps = AppsTab.grid(main, R.id.grvInputApp);
        // The user's apps in grid order, with the all-apps entry last.
        assertEquals(Arrays.asList("移动收银", "移动记账", "移动办公", "工资管理", "企业展示", "全部应用"), AppsTab.names(apps));
        // The row added here is not on screen until a pull refreshes the tab, and the await covers
        // the reload finishing after the pull.
        JSONObject added = newApp(AppBackend.start(), "工作管理", "办公协同");
        Screens.pull((PullToRefreshScrollView) main.findViewById(R.id.scllTop), true);
        AppBackend.await(() -> AppsTab.names(apps).contains("工作管理"));

        AppsTab.tap(apps, "全部应用");
        Intent all = shadowOf(app).getNextStartedActivity();
        assertEquals(ApplyActivity.class.getName(), all.getComponent().getClassName());
        ApplyActivity screen = Robolectric.buildActivity(ApplyActivity.class, all).setup().get();
        ListView categories = screen.findViewById(R.id.lsvApplyCategory);
        // The screen loads its categories after setup, so the test waits for two groups. Each
        // group is an ApplyCategory whose sub-app names are compared in order, with the newly
        // added app last in the second group.
        AppBackend.await(() -> categories.getAdapter().getCount() == 2);
        List<ApplyCategory> rows = Screens.rows(categories);
        assertEquals("经营管理", rows.get(0).getCategaoryName());
        assertEquals(Arrays.asList("移动收银", "企业展示"), names(rows.get(0)));
        assertEquals(Arrays.asList("移动记账", "移动办公", "工资管理", "工作管理"), names(rows.get(1)));

        // After the added row is deleted, a pull must shrink the second group back to its earlier
        // 3 entries, which shows the screen replaces its list instead of appending to it.
        AppBackend.start().store.delete("subApps", added.get("id"));
        Screens.pull((PullToRefreshScrollView) screen.findViewById(R.id.scllTop), true);
        AppBackend.await(() -> names(Screens.<ApplyCategory>rows(categories).get(1)).size() == 3);

        // getChildAt(1) is the second category's row view, and its nested grid holds that
        // category's apps.
        GridView office = categories.getChildAt(1).findViewById(R.id.grvAppCategory);
        AppsTab.tap(office, "移动记账");
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(WebBusinessActivity.class.getName(), page.getComponent().getClassName());
        // A web sub-app opens WebBusinessActivity, with the URL from ModuleConfig and the app's
        // own name as the title.
        assertEquals(ModuleConfig.ACCOUNTING_SERVER, page.getStringExtra("url"));
        assertEquals("移动记账", page.getStringExtra("title"));
    }

    /** Logged out, a tap asks for the login and goes on after it; a join state or a missing permission stops it. */
    @Test
    public void aTapIsCheckedForTheLoginTheJoinStateAndThePermission() {
        // No user is logged in at this point, so the first tap opens LoginActivity instead of the
        // app.
        GridView apps = AppsTab.grid(AppsTab.open(), R.id.grvInputApp);
        AppsTab.tap(apps, "移动记账");
        Intent login = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        LoginActivity loginScreen = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
        ((EditText) loginScreen.findViewById(R.id.edtUsername)).setText("admin");
        // The password field is a PasswordEditText, so the password is entered through
        // SecureKeyboard instead of setText.
        SecureKeyboard.type((PasswordEditText) loginScreen.findViewById(R.id.edtPassword), "123456");
        loginScreen.findViewById(R.id.btnLogin).performClick();
        AppBackend.await(loginScreen::isFinishing);
        // Resets ClickUtils' last click time so that the tap carried on after login is not dropped
        // as a repeat of the earlier one.
        ReflectionHelpers.setStaticField(ClickUtils.class, "lastClickTime", 0L);
        // Building MainActivity from the intent the login hands back carries on the pending tap,
        // which opens the accounting page.
        Robolectric.buildActivity(MainActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        assertEquals(ModuleConfig.ACCOUNTING_SERVER, shadowOf(app).getNextStartedActivity().getStringExtra("url"));

        // This user is missing one app, and a tap on the accounting app shows the join-state
        // dialog with no screen started.
        BasicBackend.login(app, "lisi");
        apps = AppsTab.grid(AppsTab.open(), R.id.grvInputApp);
        assertFalse(AppsTab.names(apps).contains("移动办公"));
        AppsTab.tap(apps, "移动记账");
        assertEquals(app.getString(R.string.user_stata_hint3), text(ShadowDialog.getLatestDialog(), R.id.txtTitle));
        assertNull(shadowOf(app).getNextStartedActivity());

        // For this user the tapped app is listed but not permitted, so the tap ends in the
        // no-permission toast with no screen started.
        BasicBackend.login(app, "zhangsan");
        apps = AppsTab.grid(AppsTab.open(), R.id.grvInputApp);
        AppsTab.tap(apps, "工资管理");
        assertEquals(app.getString(R.string.no_apply_permission), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** A native sub-app not installed is downloaded and handed to the installer; once installed it starts. */
    @Test
    public void aNativeSubAppIsDownloadedForInstallThenLaunched() throws Exception {
        BasicBackend.login(app, "admin");
        GridView apps = AppsTab.grid(AppsTab.open(), R.id.grvInputApp);
        // The package is not installed, so the tap first asks with the install description.
        // Confirming starts the download, and a progress dialog shows while it runs.
        AppsTab.tap(apps, "企业展示");
        assertEquals(app.getString(R.string.install_desc),
                text(ShadowDialog.getLatestDialog(), com.gardarel.mobilelib.R.id.txtDialogDesc));
        Screens.confirm();
        Dialog progress = ShadowDialog.getLatestDialog();
        // peekNextStartedActivity leaves the intent queued, so getNextStartedActivity can still
        // read it after the wait.
        AppBackend.await(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(install.getData().getPath());
        // The downloaded file must equal the package stored on the server under that name, and the
        // progress dialog must have closed by then.
        assertArrayEquals(AppBackend.start().store.files.get("fcloud-company.apk"), Files.readAllBytes(apk.toPath()));
        assertFalse(progress.isShowing());

        // Registering the package and a launcher activity in the shadow package manager makes the
        // sub-app count as installed, so the second tap resolves and starts its main activity
        // instead of downloading it again.
        PackageInfo company = new PackageInfo();
        company.packageName = "com.gardarel.fcloud.company";
        company.versionName = "1.0.0";
        shadowOf(app.getPackageManager()).installPackage(company);
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(company.packageName);
        ResolveInfo main = new ResolveInfo();
        main.activityInfo = new ActivityInfo();
        main.activityInfo.packageName = company.packageName;
        main.activityInfo.name = "com.gardarel.fcloud.company.MainActivity";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(launcher, main);
        AppsTab.tap(apps, "企业展示");
        assertEquals("com.gardarel.fcloud.company.MainActivity",
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /**
     * Returns the names of a category's sub-apps in list order, for comparison with the expected
     * lists.
     */
    private static List<String> names(ApplyCategory category) {
        List<String> names = new ArrayList<>();
        for (Apply apply : category.getSubAppInfos()) {
            names.add(apply.getSubAppName());
        }
        return names;
    }
}
