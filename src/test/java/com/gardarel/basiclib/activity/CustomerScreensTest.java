/*
 * Robolectric tests that drive the customer screens from start to finish: the list opened from the
 * menu or directly, with its search, call and text actions; picker mode; the add and edit form
 * with its level, area and birthday pickers; the detail page with its popup; and the birthday
 * reminder setting. Screens are built with Robolectric or reached through the Screens helpers.
 * Each step that needs backend data hands a condition to BasicBackend.await instead of asserting
 * at once, because rows, levels and the area cache arrive after setup returns. Later steps reuse
 * screens built by earlier ones, so the order of steps within a test matters.
 */
package com.gardarel.basiclib.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.gardarel.basiclib.R;
import com.gardarel.basiclib.app.App;
import com.gardarel.basiclib.model.Customer;
import com.gardarel.mobilelib.util.basic.CacheUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.GregorianCalendar;
import java.util.List;

import testsupport.BasicBackend;
import testsupport.Screens;

@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class CustomerScreensTest {
    /**
     * The Robolectric application; BasicBackend.login and CacheUtils.get take it as their context.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Called inside await conditions, so the list view is read again on every check rather than
     * once.
     */
    private static List<Customer> rows(JxcBasicCustomerListActivity list) {
        return Screens.rows(list.listView);
    }

    /**
     * Logs in as zhangsan before the screen is built so its first request has a session, and
     * passes slip as an intent extra (the picker-mode test passes 1, the others 0). It returns
     * only after at least one row has loaded, so callers can index rows right away.
     */
    private JxcBasicCustomerListActivity openList(int slip) {
        BasicBackend.login(app, "zhangsan");
        Intent intent = new Intent().putExtra("slip", slip);
        JxcBasicCustomerListActivity list = Robolectric.buildActivity(JxcBasicCustomerListActivity.class, intent).setup().get();
        BasicBackend.await(() -> !rows(list).isEmpty());
        return list;
    }

    /**
     * The cast means the id must name a TextView or a subclass such as EditText; any other view
     * type ends the test with a ClassCastException.
     */
    private static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void theMenuListsCustomersSearchesByNameAndCallsOrTextsARow() {
        // Opening through menu code fcloud-3-102 also checks that this menu entry leads to this
        // screen. all is the row count of the first load and is the baseline for the paging and
        // search checks.
        JxcBasicCustomerListActivity list = Screens.openFromMenu("zhangsan", "fcloud-3-102", JxcBasicCustomerListActivity.class);
        BasicBackend.await(() -> !rows(list).isEmpty());
        int all = rows(list).size();
        // The test pulls for more, waits until hasMore turns false and then finds the same count,
        // which shows the first load already held every customer.
        Screens.pull(list.refreshScrollView, false);
        BasicBackend.await(() -> !list.hasMore);
        assertEquals(all, rows(list).size());

        // A search for 东城 narrows the list to one row and hides the bulk-text bar. Clearing the
        // text, with no second tap, brings back every row and the bar.
        list.searchEdit.setText("东城");
        list.searchButton.performClick();
        BasicBackend.await(() -> rows(list).size() == 1);
        assertEquals(View.GONE, list.smsLayout.getVisibility());
        list.searchEdit.setText("");
        BasicBackend.await(() -> rows(list).size() == all);
        assertEquals(View.VISIBLE, list.smsLayout.getVisibility());

        // The adapter builds a fresh row view, so the phone and message icons can be tapped
        // without laying out the list. Dialing waits for a confirm dialog before the dial intent
        // starts; texting starts its intent directly.
        View row = list.adapter.getView(0, null, list.listView);
        row.findViewById(R.id.imgPhone).performClick();
        Screens.confirm();
        Intent dial = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900000001", dial.getDataString());
        row.findViewById(R.id.imgMsg).performClick();
        assertEquals("smsto:13900000001", shadowOf(list).getNextStartedActivity().getDataString());
        // The bulk-text bar opens the SMS list screen with ntype 1.
        list.smsLayout.performClick();
        assertEquals(1, Screens.next(list, SmsSendListActivity.class).getIntent().getIntExtra("ntype", 0));
    }

    @Test
    public void inPickerModeATapReturnsTheCustomer() {
        // With slip 1 a row tap is a pick: position 1 sets result code 1111 and returns that row's
        // Customer as a serializable extra.
        JxcBasicCustomerListActivity list = openList(1);
        list.listView.performItemClick(null, 1, 0);
        assertEquals(1111, shadowOf(list).getResultCode());
        Customer picked = (Customer) shadowOf(list).getResultIntent().getSerializableExtra("customer_data ");
        assertEquals("西城便利店", picked.getName());
    }

    @Test
    public void aCustomerIsAddedWithLevelAreaAndBirthdayShownEditedAndDeleted() {
        // before is read after the first load, so the new customer is later expected at index
        // before, the end of the list.
        JxcBasicCustomerListActivity list = openList(0);
        int before = rows(list).size();
        list.addButton.performClick();
        JxcBasicCustomerAddActivity add = Screens.next(list, JxcBasicCustomerAddActivity.class);
        assertEquals("添加客户", text(add, R.id.txtTitle));
        type(add, R.id.edtCustomerName, "朝阳商店");
        type(add, R.id.edtPersonCharge, "李雷");
        type(add, R.id.edtMobile, "13912345678");
        type(add, R.id.edtBankName, "招商银行北京分行");
        type(add, R.id.edtBankPerson, "李雷");
        type(add, R.id.edtBankNumber, "6225880001");
        // Saving without a level is refused with a toast, even though every text field is filled.
        add.findViewById(R.id.btnRight).performClick();
        assertEquals("请选择客户级别", ShadowToast.getTextOfLatestToast());

        // The level screen loads three types. Position 1 is VIP客户, and finishing the screen hands
        // that choice back to the form.
        add.findViewById(R.id.linearCustomerType).performClick();
        JxcCustomerTypeActivity levels = Screens.next(add, JxcCustomerTypeActivity.class);
        BasicBackend.await(() -> levels.adapter.getCount() == 3);
        levels.listView.performItemClick(null, 1, 0);
        Screens.finish(levels);
        assertEquals("VIP客户", text(add, R.id.txtCustomerType));

        // The region picker opens only once area data is in the cache. Its confirm is tapped
        // without turning the wheels, so the test only asserts that some province came back and
        // keeps it for the detail check.
        BasicBackend.await(() -> CacheUtils.get(app).getAsObject("area") != null);
        add.findViewById(R.id.txtProvince).performClick();
        JxcThreeStageActivity region = Screens.next(add, JxcThreeStageActivity.class);
        region.findViewById(R.id.btn_confirm).performClick();
        Screens.finish(region);
        String province = text(add, R.id.txtProvince);
        assertFalse(province.isEmpty());

        // The date screen is not run; its result is supplied directly. GregorianCalendar months
        // count from zero, so (1992, 2, 8) is 8 March 1992, which the form shows as 1992年03月08日.
        add.findViewById(R.id.linearCustomerBir).performClick();
        Intent date = shadowOf(add).getNextStartedActivity();
        long birthday = new GregorianCalendar(1992, 2, 8).getTimeInMillis();
        shadowOf(add).receiveResult(date, Activity.RESULT_OK, new Intent().putExtra("time", birthday));
        assertEquals("1992年03月08日", text(add, R.id.txtCustomerBirth));
        // A complete save finishes the form with result 6002, and the list grows by one row.
        add.findViewById(R.id.btnRight).performClick();
        assertEquals(6002, Screens.finish(add));
        BasicBackend.await(() -> rows(list).size() == before + 1);

        // The detail page of the new row must show the level, province and birthday as saved.
        // Editing goes through the right button's popup, which opens the same form class with the
        // edit title.
        list.listView.performItemClick(null, before, 0);
        JxcBasicCustomerDetailActivity detail = Screens.next(list, JxcBasicCustomerDetailActivity.class);
        assertEquals("VIP客户", detail.typeView.getText().toString());
        assertEquals(province, detail.provinceView.getText().toString());
        assertEquals("1992年03月08日", detail.birthdayView.getText().toString());
        detail.rightButton.performClick();
        detail.popupWindow.getContentView().findViewById(R.id.linerUpdate).performClick();
        JxcBasicCustomerAddActivity edit = Screens.next(detail, JxcBasicCustomerAddActivity.class);
        assertEquals("修改客户", text(edit, R.id.txtTitle));
        // Only the person in charge changes. Once both screens finish, the list row shows the new
        // name and keeps its level.
        type(edit, R.id.edtPersonCharge, "韩梅梅");
        edit.findViewById(R.id.btnRight).performClick();
        Screens.finish(edit);
        Screens.finish(detail);
        BasicBackend.await(() -> "韩梅梅".equals(rows(list).get(before).getPsersoncharge()));
        assertEquals("VIP客户", rows(list).get(before).getCustomerTypeName());

        // Deleting is done from a fresh detail page through the popup and a confirm dialog. It
        // also finishes with 6002, and the count returns to before.
        list.listView.performItemClick(null, before, 0);
        JxcBasicCustomerDetailActivity again = Screens.next(list, JxcBasicCustomerDetailActivity.class);
        again.rightButton.performClick();
        again.popupWindow.getContentView().findViewById(R.id.linerDelete).performClick();
        Screens.confirm();
        assertEquals(6002, Screens.finish(again));
        BasicBackend.await(() -> rows(list).size() == before);
    }

    @Test
    public void theBirthdayReminderIsTurnedOnAndOffAndTheDetailIsTold() {
        // Row 0 has a birthday, so tapping its birthday area opens the setting screen showing
        // 1990年05月20日.
        JxcBasicCustomerListActivity list = openList(0);
        list.listView.performItemClick(null, 0, 0);
        JxcBasicCustomerDetailActivity detail = Screens.next(list, JxcBasicCustomerDetailActivity.class);
        detail.birthdayLayout.performClick();
        JxcBasicBirthdaySettingActivity setting = Screens.next(detail, JxcBasicBirthdaySettingActivity.class);
        assertEquals("1990年05月20日", ((TextView) setting.findViewById(R.id.birdthday)).getText().toString());

        // Each toggle tap must change two things: the customer object held by the detail page, and
        // the isOpenBirthdayRemind flag of record 1 in erpInstitutions in the server's store.
        setting.birthdayToggle.performClick();
        BasicBackend.await(detail.customer::isOpenBirthdayRemind);
        assertTrue(BasicBackend.start().store.byId("erpInstitutions", "1").getBoolean("isOpenBirthdayRemind"));
        setting.birthdayToggle.performClick();
        BasicBackend.await(() -> !detail.customer.isOpenBirthdayRemind());
        assertFalse(BasicBackend.start().store.byId("erpInstitutions", "1").getBoolean("isOpenBirthdayRemind"));

        // Row 1 has no birthday, so the same tap starts no screen.
        list.listView.performItemClick(null, 1, 0);
        JxcBasicCustomerDetailActivity noBirthday = Screens.next(list, JxcBasicCustomerDetailActivity.class);
        noBirthday.birthdayLayout.performClick();
        assertNull(shadowOf(noBirthday).getNextStartedActivity());
    }
}
