/*
 * Opens MainActivity on the "my" tab against the stub backend, logged in as "admin", and checks
 * the profile and shop figures the fragment fills in from the server. It then checks where each
 * tappable row leads. The profile arrives asynchronously, so the test first waits for the
 * popularity text; once that shows, the other fields are read without waiting. Started activities
 * come from Robolectric's recorded intents, which are consumed one per getNextStartedActivity
 * call, so each click is followed by one such call.
 */
package com.gardarel.gl.fcloud.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.gardarel.basiclib.activity.BasicMianActivity;
import com.gardarel.gl.fcloud.ModuleConfig;
import com.gardarel.gl.fcloud.R;
import com.gardarel.gl.fcloud.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import testsupport.AppBackend;
import testsupport.BasicBackend;

@RunWith(RobolectricTestRunner.class)
public class MenuMyFragmentTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Casts the found view to TextView, so an id that names another kind of view throws
     * ClassCastException and a missing id throws NullPointerException.
     */
    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void theProfileAndShopStatisticsComeFromTheServerAndEachRowOpensItsPage() {
        AppBackend.start();
        BasicBackend.login(app, "admin");
        // The CHECK_ID extra chooses the tab MainActivity opens on; radioMy puts the fragment
        // under test into the tabContent container.
        Intent myTab = new Intent(app, MainActivity.class).putExtra(MainActivity.CHECK_ID, R.id.radioMy);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, myTab).setup().get();
        // The view is looked up once and reused, so every later check reads the same fragment's
        // views.
        View page = main.getSupportFragmentManager().findFragmentById(R.id.tabContent).getView();
        // Polls until the shop line shows the server's value; the assertions below rely on the
        // same reply having arrived.
        AppBackend.await(() -> text(page, R.id.txtMyShop).equals("人气:128"));
        assertEquals("北辰贸易", text(page, R.id.txtMyConpanyName));
        assertEquals("姓名:王经理", text(page, R.id.txtMyFullname));
        assertEquals("部门:总经办", text(page, R.id.txtMyDepart));
        assertEquals("4条", text(page, R.id.txtMySupply));
        assertEquals("1条", text(page, R.id.txtMyBuy));
        assertEquals("我的", text(page, R.id.txtTitle));

        // The two arrays are paired by index: row i must open page i, so their lengths must match.
        int[] rows = {R.id.linearMyAttention, R.id.linearMyShop, R.id.linearMySupply, R.id.linearMyBuy};
        String[] pages = {"/yunapp/myfollow/followMerchandise", "/yunapp/my/shop", "/yunapp/my/my_supply", "/yunapp/my/my_purchase"};
        for (int i = 0; i < rows.length; i++) {
            page.findViewById(rows[i]).performClick();
            // Each row starts an activity whose "url" extra is COMMON_SERVER followed by the page
            // path, e.g. COMMON_SERVER + "/yunapp/my/shop" for the shop row.
            assertEquals(ModuleConfig.COMMON_SERVER + pages[i], shadowOf(main).getNextStartedActivity().getStringExtra("url"));
        }
        // The basic-info row is checked by the started activity's class name rather than by a url
        // extra.
        page.findViewById(R.id.linearMyBasic).performClick();
        assertEquals(BasicMianActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The password row starts no activity; it shows a dialog, and the check reads the dialog's
        // txtTitle text.
        page.findViewById(R.id.linearMyPasswd).performClick();
        assertEquals("为保障您的账号安全，请登录电脑端进行密码修改!",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txtTitle)).getText().toString());
    }
}
