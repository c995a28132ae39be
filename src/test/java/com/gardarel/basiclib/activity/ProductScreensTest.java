package com.gardarel.basiclib.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.ScrollView;

import com.gardarel.basiclib.R;
import com.gardarel.basiclib.app.App;
import com.gardarel.basiclib.menu.MenuUtils;
import com.gardarel.basiclib.model.Category;
import com.gardarel.basiclib.model.Gmenu;
import com.gardarel.basiclib.model.Product;
import com.gardarel.mobilelib.base.BaseDataAdapter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import testsupport.BasicBackend;

@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class ProductScreensTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Logs the user in, opens the basic page and taps the menu of that code; returns the screen it opens. */
    static <T extends Activity> T openFromMenu(Application app, String code, Class<T> screen) {
        BasicBackend.login(app, "admin");
        List<Gmenu> loaded = new ArrayList<>();
        MenuUtils.loadMenu(Robolectric.buildActivity(Activity.class).setup().get(), "", loaded::addAll);
        BasicBackend.await(() -> !loaded.isEmpty());
        BasicMianActivity page = Robolectric.buildActivity(BasicMianActivity.class).setup().get();
        ListView menus = page.findViewById(R.id.listBase);
        int position = 0;
        while (!code.equals(((Gmenu) menus.getAdapter().getItem(position)).getMenuCode())) {
            position++;
        }
        menus.performItemClick(null, position, 0);
        Intent intent = shadowOf(page).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Scrolls to the end of the list and pulls up, as a finger would do it. */
    static void pullUp(PullToRefreshBase<?> view) {
        ((ScrollView) view.getChildAt(1)).fullScroll(View.FOCUS_DOWN);
        long now = SystemClock.uptimeMillis();
        view.onInterceptTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 1000, 0));
        view.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    private static List<String> names(BaseDataAdapter<Product> adapter) {
        List<String> names = new ArrayList<>();
        for (Product product : adapter.getItems()) {
            names.add(product.getCname());
        }
        return names;
    }

    private static void awaitNames(JxcBasicProductListActivity list, String... expected) {
        BasicBackend.await(() -> names(list.productAdapter).equals(Arrays.asList(expected)));
    }

    @Test
    public void theListPagesAndSearchesByNameCategoryAndBarCode() {
        JxcBasicProductListActivity list = openFromMenu(app, "fcloud-3-106", JxcBasicProductListActivity.class);
        BasicBackend.await(() -> list.productAdapter.getCount() == 10);
        pullUp(list.refreshView);
        BasicBackend.await(() -> list.productAdapter.getCount() == 12);
        assertEquals("牙膏", list.productAdapter.getItem(11).getCname());

        list.searchEdit.setText("裤");
        list.findViewById(R.id.imbSearch).performClick();
        awaitNames(list, "牛仔裤", "休闲裤");
        list.searchEdit.setText("");
        BasicBackend.await(() -> list.productAdapter.getCount() == 10);

        list.findViewById(R.id.imbRightOne).performClick();
        Intent searchIntent = shadowOf(list).getNextStartedActivityForResult().intent;
        JxcBasicProductSearchActivity search = Robolectric.buildActivity(JxcBasicProductSearchActivity.class, searchIntent).setup().get();
        search.findViewById(R.id.linearAllType).performClick();
        Category drinks = new Category();
        drinks.setId("21");
        drinks.setName("饮料");
        shadowOf(search).receiveResult(shadowOf(search).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("category", drinks));
        search.barcodeEdit.setText("汁");
        search.findViewById(R.id.txtSearch).performClick();
        shadowOf(list).receiveResult(searchIntent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        awaitNames(list, "橙汁");

        Intent scanned = new Intent(app, JxcBasicProductListActivity.class).putExtra("tiaoMa", "6901000000073");
        awaitNames(Robolectric.buildActivity(JxcBasicProductListActivity.class, scanned).setup().get(), "矿泉水");
    }
}
