/*
 * Robolectric tests for login, the menu cache and the basic page. typeIn starts the backend and
 * drives the login form. loadMenus fetches menus through MenuUtils into a list the test waits on.
 * The basic-page test loads the menus before it builds the page. Later checks read the session and
 * cache that login leaves in the application.
 */
package com.gardarel.basiclib.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.ListView;

import com.gardarel.basiclib.BasicConfig;
import com.gardarel.basiclib.R;
import com.gardarel.basiclib.app.App;
import com.gardarel.basiclib.menu.MenuUtils;
import com.gardarel.basiclib.model.Gmenu;
import com.gardarel.basiclib.util.UserSession;
import com.gardarel.mobilelib.base.BaseDataAdapter;
import com.gardarel.mobilelib.util.basic.CacheUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import testsupport.BasicBackend;
import testsupport.SecureKeyboard;

@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class LoginAndMenuTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Starts the backend before the screen is built, types the user name directly and the password
     * through SecureKeyboard, then taps login. Checking the outcome is left to the caller.
     */
    private LoginActivity typeIn(String username, String password) {
        BasicBackend.start();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.usernameEdit.setText(username);
        SecureKeyboard.type(login.passwordEdit, password);
        login.findViewById(R.id.btnLogin).performClick();
        return login;
    }

    /**
     * Passes an empty string as the second argument and collects the menus given to the callback.
     * It returns once at least one menu has arrived.
     */
    private List<Gmenu> loadMenus(Activity host) {
        List<Gmenu> loaded = new ArrayList<>();
        MenuUtils.loadMenu(host, "", loaded::addAll);
        BasicBackend.await(() -> !loaded.isEmpty());
        return loaded;
    }

    @Test
    public void loginKeepsTheUserLoadsTheMenusAndOpensTheBasicPage() {
        // A correct login finishes the screen, opens BasicMianActivity, stores erp id 100 in the
        // session and caches the menus under GMENU_SAVE_KEY with fcloud-1 first.
        LoginActivity login = typeIn("admin", "123456");

        BasicBackend.await(login::isFinishing);
        assertEquals(BasicMianActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals("100", UserSession.getErpId(app));
        List<Gmenu> menus = (List<Gmenu>) CacheUtils.get(app).getAsObject("GMENU_SAVE_KEY");
        assertEquals("fcloud-1", menus.get(0).getMenuCode());
    }

    @Test
    public void aWrongPasswordAndAnEmptyFieldAreRefused() {
        // An empty password is refused at once with a toast.
        typeIn("admin", "");
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());

        // A wrong password is reported by a toast from the server's answer. The screen stays open
        // and no session is stored.
        LoginActivity login = typeIn("admin", "654321");
        BasicBackend.await(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertFalse(UserSession.isLoggedIn(app));
    }

    @Test
    public void theBasicPageListsTheUsersMenusAndATapOpensItsScreenOrPage() {
        // zhangsan's page lists ten menu codes in order: fcloud-3-102 through fcloud-3-110, then
        // oa-3-201.
        BasicBackend.login(app, "zhangsan");
        loadMenus(Robolectric.buildActivity(Activity.class).setup().get());
        BasicMianActivity page = Robolectric.buildActivity(BasicMianActivity.class).setup().get();
        ListView list = page.findViewById(R.id.listBase);
        BaseDataAdapter<Gmenu> adapter = (BaseDataAdapter<Gmenu>) list.getAdapter();
        List<String> codes = new ArrayList<>();
        for (Gmenu menu : adapter.getItems()) {
            codes.add(menu.getMenuCode());
        }
        assertEquals(Arrays.asList("fcloud-3-102", "fcloud-3-103", "fcloud-3-104", "fcloud-3-105", "fcloud-3-106",
                "fcloud-3-107", "fcloud-3-108", "fcloud-3-109", "fcloud-3-110", "oa-3-201"), codes);

        // Position 0 opens the customer list. Position 8 (fcloud-3-109) opens the common web
        // screen at the report page under ERP_URL. Position 9 (oa-3-201) opens the business web
        // screen, whose url carries erpId=100, the session's erp id.
        list.performItemClick(null, 0, 0);
        assertEquals("com.gardarel.basiclib.activity.JxcBasicCustomerListActivity",
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        list.performItemClick(null, 8, 0);
        Intent web = shadowOf(page).getNextStartedActivity();
        assertEquals(WebCommonActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(BasicConfig.ERP_URL + "/report/index.html", web.getStringExtra("url"));
        list.performItemClick(null, 9, 0);
        web = shadowOf(page).getNextStartedActivity();
        assertEquals(WebBusinessActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://portal.example/oa-web/?erpId=100", web.getStringExtra("url"));
    }

    @Test
    public void savedQuickMenusAreReadBack() {
        BasicBackend.login(app, "admin");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Picks the two codes from the first group of the first menu. contains only filters, so
        // picked keeps the menus' own order.
        List<Gmenu> picked = new ArrayList<>();
        for (Gmenu menu : loadMenus(host).get(0).getChildren().get(0).getChildren()) {
            if (Arrays.asList("fcloud-3-106", "fcloud-3-102").contains(menu.getMenuCode())) {
                picked.add(menu);
            }
        }
        // A one-element array lets the callback lambda set the flag, because a captured local
        // variable must be effectively final.
        boolean[] saved = {false};
        MenuUtils.saveQuickMenus(host, "index", picked, () -> saved[0] = true);
        BasicBackend.await(() -> saved[0]);

        // Reading back with the same key returns exactly the two menus: 客户管理 with id 102 first,
        // then 商品管理.
        List<Gmenu> quick = new ArrayList<>();
        MenuUtils.loadQuickMenus(host, "index", quick::addAll);
        BasicBackend.await(() -> !quick.isEmpty());
        assertEquals("客户管理", quick.get(0).getMenuName());
        assertEquals("102", quick.get(0).getGmenuId());
        assertEquals("商品管理", quick.get(1).getMenuName());
        assertEquals(2, quick.size());
    }
}
