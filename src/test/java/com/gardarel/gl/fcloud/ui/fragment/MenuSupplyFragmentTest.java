/*
 * Drives the supply tab of MainActivity against the stub server: loading the first page, pulling
 * up to append the next page, pulling down to reload, keyword search, the end-of-data toast,
 * switching to the purchase grid, and the links that items and the category button open. The test
 * writes to the server's store directly to show that a reload fetches fresh data. Both grids and
 * the scroll view belong to one fragment instance that is fetched once, and the steps depend on
 * their order because each step starts from the list state the previous one left.
 */
package com.gardarel.gl.fcloud.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.gardarel.basiclib.activity.WebBusinessActivity;
import com.gardarel.gl.fcloud.ModuleConfig;
import com.gardarel.gl.fcloud.R;
import com.gardarel.gl.fcloud.model.PurchaseInfo;
import com.gardarel.gl.fcloud.model.SupplyInf;
import com.gardarel.gl.fcloud.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;
import testsupport.AppBackend;
import testsupport.BasicBackend;
import testsupport.Screens;

@RunWith(RobolectricTestRunner.class)
public class MenuSupplyFragmentTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Reads the titles from the grid's adapter and gives an empty list while no adapter is set,
     * because the null check runs on every pass. Any item that is not a SupplyInf is cast to
     * PurchaseInfo, which lets one helper serve both grids; an item of any other type would throw
     * ClassCastException.
     */
    private static List<String> titles(GridView grid) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; grid.getAdapter() != null && i < grid.getAdapter().getCount(); i++) {
            Object item = grid.getAdapter().getItem(i);
            titles.add(item instanceof SupplyInf ? ((SupplyInf) item).getTitle() : ((PurchaseInfo) item).getTitle());
        }
        return titles;
    }

    /** Taps the item and returns the address of the page it opens. */
    private static String open(MainActivity main, GridView grid, int position) {
        // Passing a null view and id 0 means the item listener can act only on the position.
        grid.performItemClick(null, position, 0);
        // If the tap started no activity this is null, and the next line fails with a
        // NullPointerException.
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(WebBusinessActivity.class.getName(), page.getComponent().getClassName());
        return page.getStringExtra("url");
    }

    @Test
    public void theSupplyAndPurchaseListsPageReloadSearchAndOpenTheirItemsAndTheCategoryPage() {
        StubServer server = AppBackend.start();
        BasicBackend.login(app, "zhangsan");
        Intent supplyTab = new Intent(app, MainActivity.class).putExtra(MainActivity.CHECK_ID, R.id.radioSupply);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, supplyTab).setup().get();
        MenuSupplyFragment supply = (MenuSupplyFragment) main.getSupportFragmentManager().findFragmentById(R.id.tabContent);
        GridView supplyGrid = supply.getView().findViewById(R.id.grv_gong_ying_info);
        // The first page holds 4 items; a pull with false appends the next page and brings the
        // count to 6, and a pull with true reloads back to 4, as the waits show.
        AppBackend.await(() -> titles(supplyGrid).size() == 4);
        Screens.pull(supply.scrollView, false);
        AppBackend.await(() -> titles(supplyGrid).size() == 6);
        assertEquals("休闲裤清仓", titles(supplyGrid).get(5));

        // Edits record "2" in the server's store so the reload can be seen to fetch fresh data:
        // the new title shows at index 1.
        server.store.byId("yunProductItems", "2").put("title", "牛仔裤特价");
        Screens.pull(supply.scrollView, true);
        AppBackend.await(() -> titles(supplyGrid).size() == 4);
        assertEquals("牛仔裤特价", titles(supplyGrid).get(1));
        // Writes another title into record "2" after the check.
        server.store.byId("yunProductItems", "2").put("title", "牛仔裤现货");

        ((EditText) supply.getView().findViewById(R.id.edtSearch)).setText("橙汁");
        // The search button reloads the grid with only the items matching the keyword, here one.
        supply.getView().findViewById(R.id.imbSearch).performClick();
        AppBackend.await(() -> titles(supplyGrid).equals(List.of("鲜榨橙汁")));
        assertEquals(ModuleConfig.COMMON_SERVER + "/yunapp/sup/to_supdem_details_page?id=4&modular=supply",
                open(main, supplyGrid, 0));
        // Pulls up on the one-item search result, for which no further page exists.
        Screens.pull(supply.scrollView, false);
        // The wait ends on either a toast or a hidden scroll view, so the assertions below can
        // report which of the two happened.
        AppBackend.await(() -> ShadowToast.getTextOfLatestToast() != null || supply.scrollView.getVisibility() != View.VISIBLE);
        assertEquals(View.VISIBLE, supply.scrollView.getVisibility());
        assertEquals(List.of("鲜榨橙汁"), titles(supplyGrid));
        assertEquals("没有更多的数据", ShadowToast.getTextOfLatestToast());

        ((EditText) supply.getView().findViewById(R.id.edtSearch)).setText("");
        supply.getView().findViewById(R.id.txt_qiu_gou).performClick();
        GridView purchaseGrid = supply.getView().findViewById(R.id.grv_qiu_gou_info);
        AppBackend.await(() -> titles(purchaseGrid).size() == 3);
        // The purchase item at position 1 opens a detail page with id=8, and its address also
        // carries modular=supply.
        assertEquals(ModuleConfig.COMMON_SERVER + "/yunapp/sup/to_supdem_details_page?id=8&modular=supply",
                open(main, purchaseGrid, 1));

        // The menu button opens the category list page with type=1.
        supply.getView().findViewById(R.id.imbMnue).performClick();
        assertEquals(ModuleConfig.COMMON_SERVER + "/yunapp/sup/to_category_list_page?type=1",
                shadowOf(main).getNextStartedActivity().getStringExtra("url"));
    }
}
