/*
 * Robolectric tests for the selection screens: a date interval, a three-level area, a category
 * tree, a depot and a customer type. Each screen is built on its own, driven by taps or wheel
 * moves, and checked through the result code and extras it sets. Date screens never run; pickDate
 * supplies their answer. Screens that load data wait through BasicBackend.await before any tap.
 */
package com.gardarel.basiclib.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.gardarel.basiclib.R;
import com.gardarel.basiclib.app.App;
import com.gardarel.basiclib.model.Category;
import com.gardarel.basiclib.model.CustomerType;
import com.gardarel.basiclib.model.Depots;
import com.gardarel.basiclib.widget.cascade.widget.WheelView;
import com.gardarel.mobilelib.imgupload.ui.SelectDateActivity;
import com.gardarel.mobilelib.util.basic.CacheUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.GregorianCalendar;

import testsupport.BasicBackend;

@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class PickerScreensTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** The date the date wheel screen hands back for the screen's last request. */
    private static void pickDate(Activity screen, int viewId, int year, int month, int day) {
        // Taps the field, checks that it asked for SelectDateActivity, and feeds back the time in
        // epoch milliseconds with result code 111. month is 1-based and converted for
        // GregorianCalendar, so (2024, 3, 10) becomes month index 2, which is 10 March 2024.
        screen.findViewById(viewId).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(SelectDateActivity.class.getName(), asked.intent.getComponent().getClassName());
        long time = new GregorianCalendar(year, month - 1, day).getTimeInMillis();
        shadowOf(screen).receiveResult(asked.intent, 111, new Intent().putExtra("time", time));
    }

    @Test
    public void aDateIntervalIsReturnedAndADateOnTheWrongSideRefusedWithoutBeingKept() {
        SelectDateIntervalActivity screen = Robolectric.buildActivity(SelectDateIntervalActivity.class).setup().get();
        // Trace of the kept values: start is set to 10 March, and end 1 March is refused with a
        // toast and not kept. Start 5 and end 20 are kept. Start 25 falls after end 20 and is
        // refused. End 22 falls after start 5 and is kept. The search button therefore returns 5
        // to 22 March with result code 50001.
        pickDate(screen, R.id.txtPurchaseDateStart, 2024, 3, 10);
        pickDate(screen, R.id.txtPurchaseDateEnd, 2024, 3, 1);
        assertEquals("开始日期不能在结束日期后", ShadowToast.getTextOfLatestToast());
        pickDate(screen, R.id.txtPurchaseDateStart, 2024, 3, 5);
        pickDate(screen, R.id.txtPurchaseDateEnd, 2024, 3, 20);
        pickDate(screen, R.id.txtPurchaseDateStart, 2024, 3, 25);
        pickDate(screen, R.id.txtPurchaseDateEnd, 2024, 3, 22);

        screen.findViewById(R.id.btnCheckSearch).performClick();
        assertEquals(50001, shadowOf(screen).getResultCode());
        Intent result = shadowOf(screen).getResultIntent();
        assertEquals("2024年03月05日", result.getStringExtra("startDate"));
        assertEquals("2024年03月22日", result.getStringExtra("endDate"));
    }

    @Test
    public void anAreaIsPickedFromTheAreaData() {
        // The wheels are filled from the area cache, so the screen is built only after that entry
        // exists.
        BasicBackend.await(() -> CacheUtils.get(app).getAsObject("area") != null);
        JxcThreeStageActivity screen = Robolectric.buildActivity(JxcThreeStageActivity.class).setup().get();
        // The province index is looked up by name in the screen's own array. City and district
        // index 1 under 广东省 give 深圳市 and 南山区.
        WheelView provinces = screen.findViewById(R.id.id_province);
        provinces.setCurrentItem(Arrays.asList(screen.provinces).indexOf("广东省"));
        ((WheelView) screen.findViewById(R.id.id_city)).setCurrentItem(1);
        ((WheelView) screen.findViewById(R.id.id_district)).setCurrentItem(1);

        // Confirm returns RESULT_OK with the three names as separate extras.
        screen.findViewById(R.id.btn_confirm).performClick();
        Intent result = shadowOf(screen).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("广东省/深圳市/南山区", result.getStringExtra("province") + "/" + result.getStringExtra("city")
                + "/" + result.getStringExtra("area"));
    }

    @Test
    public void aCategoryIsPickedFromTheTree() {
        BasicBackend.login(app, "admin");
        JxcSelectCategoryActivity screen = Robolectric.buildActivity(JxcSelectCategoryActivity.class).setup().get();
        // Once the adapter exists, idling the main looper runs the posted work so the tree's rows
        // are in place before the tap.
        BasicBackend.await(() -> screen.categoryAdapter != null);
        ShadowLooper.idleMainLooper();

        ((ExpandableListView) screen.findViewById(R.id.lsvSelect)).performItemClick(null, 4, 0);
        // Flat position 4 of the tree is 饮料, and tapping it returns that Category at once.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("饮料", ((Category) shadowOf(screen).getResultIntent().getSerializableExtra("category")).getName());
    }

    @Test
    public void aDepotOfTheUsersEnterpriseIsPicked() {
        BasicBackend.login(app, "admin");
        JxcSelectDepotsActivity screen = Robolectric.buildActivity(JxcSelectDepotsActivity.class).setup().get();
        // admin's enterprise has two depots, and position 1 is 上海仓.
        BasicBackend.await(() -> screen.adapter.getCount() == 2);

        ((ListView) screen.findViewById(R.id.lsvSelect)).performItemClick(null, 1, 0);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("上海仓", ((Depots) shadowOf(screen).getResultIntent().getSerializableExtra("depots")).getName());
    }

    @Test
    public void aCustomerTypeIsPicked() {
        BasicBackend.login(app, "admin");
        JxcCustomerTypeActivity screen = Robolectric.buildActivity(JxcCustomerTypeActivity.class).setup().get();
        // Three customer types load, and tapping position 1 returns VIP客户.
        BasicBackend.await(() -> screen.adapter.getCount() == 3);

        screen.listView.performItemClick(null, 1, 0);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("VIP客户", ((CustomerType) shadowOf(screen).getResultIntent().getSerializableExtra("customerType")).getName());
    }
}
