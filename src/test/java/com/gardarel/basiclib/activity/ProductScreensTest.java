/*
 * Robolectric tests for the product screens. One test follows a product from the add form through
 * the list, detail, edit and delete. Another covers the list's paging and searches, and a third
 * the commodity form with its wholesale price. Shared helpers open a screen by menu code, pull a
 * list up, tap a view by its text, and take a photo by writing a small JPEG where the camera
 * intent points; DeliveryAndDepotScreensTest also uses openFromMenu. Child screens are built from
 * the intents their parents asked to start and results are passed back with receiveResult, so each
 * test's steps must run in order.
 */
package com.gardarel.basiclib.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.gardarel.basiclib.R;
import com.gardarel.basiclib.app.App;
import com.gardarel.basiclib.menu.MenuUtils;
import com.gardarel.basiclib.model.Category;
import com.gardarel.basiclib.model.Depots;
import com.gardarel.basiclib.model.Gmenu;
import com.gardarel.basiclib.model.Product;
import com.gardarel.mobilelib.base.BaseDataAdapter;
import com.gardarel.mobilelib.imgupload.model.ImageItem;
import com.gardarel.mobilelib.imgupload.ui.ChooseDeleteImageActivity;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.StubServer;
import testsupport.BasicBackend;

@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class ProductScreensTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Logs the user in, opens the basic page and taps the menu of that code; returns the screen it opens. */
    static <T extends Activity> T openFromMenu(Application app, String code, Class<T> screen) {
        // Logs in as admin whichever screen is asked for, and loads the menus into the cache
        // before building the basic page so the page has entries to list.
        BasicBackend.login(app, "admin");
        List<Gmenu> loaded = new ArrayList<>();
        MenuUtils.loadMenu(Robolectric.buildActivity(Activity.class).setup().get(), "", loaded::addAll);
        BasicBackend.await(() -> !loaded.isEmpty());
        BasicMianActivity page = Robolectric.buildActivity(BasicMianActivity.class).setup().get();
        ListView menus = page.findViewById(R.id.listBase);
        // Linear search for the code. The loop has no bound, so a code missing from the page runs
        // past the end of the adapter.
        int position = 0;
        while (!code.equals(((Gmenu) menus.getAdapter().getItem(position)).getMenuCode())) {
            position++;
        }
        menus.performItemClick(null, position, 0);
        // The started intent must name the expected class. The screen is then built from that same
        // intent so it gets the page's extras.
        Intent intent = shadowOf(page).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Scrolls to the end of the list and pulls up, as a finger would do it. */
    static void pullUp(PullToRefreshBase<?> view) {
        ((ScrollView) view.getChildAt(1)).fullScroll(View.FOCUS_DOWN);
        // Scrolling to the bottom first puts the list at its end. A down event at y 1000 and an up
        // event at y 0 with the same timestamp make a 1000-pixel upward drag, which the tests rely
        // on to load the next page.
        long now = SystemClock.uptimeMillis();
        view.onInterceptTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 1000, 0));
        view.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    /**
     * Product names in adapter order, for comparing whole lists.
     */
    private static List<String> names(BaseDataAdapter<Product> adapter) {
        List<String> names = new ArrayList<>();
        for (Product product : adapter.getItems()) {
            names.add(product.getCname());
        }
        return names;
    }

    /**
     * Waits until the list holds exactly these names in this order; passing no names waits for an
     * empty list.
     */
    private static void awaitNames(JxcBasicProductListActivity list, String... expected) {
        BasicBackend.await(() -> names(list.productAdapter).equals(Arrays.asList(expected)));
    }

    /** Taps the view that shows this text, somewhere under root (a sheet or dialog without ids). */
    static void clickText(View root, String text) {
        // Depth-first walk: a TextView whose text equals the target is clicked, and each ViewGroup
        // is searched child by child. The walk goes on after a match, so every matching view is
        // clicked.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            root.performClick();
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                clickText(((ViewGroup) root).getChildAt(i), text);
            }
        }
    }

    /** Takes a photo for a product form: the grid's add cell, the sheet's camera item, then the camera writes it. */
    private static void takePhoto(Activity add) throws Exception {
        GridView grid = add.findViewById(R.id.gridDynamicImage);
        // The last grid cell is the add cell. Tapping it opens a sheet whose 拍照 item starts the
        // camera.
        grid.performItemClick(null, grid.getCount() - 1, 0);
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "拍照");
        Intent camera = shadowOf(add).getNextStartedActivityForResult().intent;
        // The camera intent's output extra is a Uri to the file where the form expects the photo.
        // The test writes an 8 by 8 JPEG there, then returns RESULT_OK with no data.
        File photo = new File(((Uri) camera.getParcelableExtra("output")).getPath());
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(add).receiveResult(camera, Activity.RESULT_OK, null);
        Thread.sleep(5);
    }

    @Test
    public void aNewProductWithCategoryDepotUnitAndPhotosIsUploadedListedShownEditedAndDeleted() throws Exception {
        // Camera and storage permissions are granted up front so the photo steps run without a
        // permission prompt.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        JxcBasicProductListActivity list = openFromMenu(app, "fcloud-3-106", JxcBasicProductListActivity.class);
        StubServer server = BasicBackend.start();
        list.findViewById(R.id.imbRightTwo).performClick();
        Intent addIntent = shadowOf(list).getNextStartedActivityForResult().intent;
        JxcBasicProductAddActivity add = Robolectric.buildActivity(JxcBasicProductAddActivity.class, addIntent).setup().get();
        // An empty form is refused with a toast asking for the name.
        add.findViewById(R.id.btnRight).performClick();
        assertEquals("请输入商品名称", ShadowToast.getTextOfLatestToast());

        add.nameEdit.setText("围巾");
        add.codeEdit.setText("WJ014");
        add.purchasePriceEdit.setText("30");
        add.retailPriceEdit.setText("59.9");
        add.stockEdit.setText("20");
        add.barCodeEdit.setText("6901000000141");
        // The category screen does not run; its answer, category 11 (上衣), is supplied directly.
        add.findViewById(R.id.linearProductType).performClick();
        Category tops = new Category();
        tops.setId("11");
        tops.setName("上衣");
        shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("category", tops));
        add.findViewById(R.id.linearDepost).performClick();
        Intent depotIntent = shadowOf(add).getNextStartedActivityForResult().intent;
        // The depot picker runs for real. Position 1 of its two depots is passed back with the
        // picker's own result code and data.
        JxcSelectDepotsActivity depots = Robolectric.buildActivity(JxcSelectDepotsActivity.class, depotIntent).setup().get();
        ListView depotList = depots.findViewById(R.id.lsvSelect);
        BasicBackend.await(() -> depotList.getCount() == 2);
        depotList.performItemClick(null, 1, 1);
        shadowOf(add).receiveResult(depotIntent, shadowOf(depots).getResultCode(), shadowOf(depots).getResultIntent());
        add.findViewById(R.id.linearDanWei).performClick();
        // The unit dialog's list comes from mobilelib's resources, and position 4 is saved as 个.
        ListView units = ShadowDialog.getLatestDialog().findViewById(com.gardarel.mobilelib.R.id.lsvDialog);
        units.performItemClick(null, 4, 4);
        // Three photos are taken. Tapping cell 0 opens the preview, and its result keeps items 1
        // and 2. The grid then counts 3: the two kept photos plus the add cell.
        takePhoto(add);
        takePhoto(add);
        takePhoto(add);
        GridView grid = add.findViewById(R.id.gridDynamicImage);
        grid.performItemClick(null, 0, 0);
        Intent preview = shadowOf(add).getNextStartedActivityForResult().intent;
        assertEquals(ChooseDeleteImageActivity.class.getName(), preview.getComponent().getClassName());
        ArrayList<ImageItem> kept = new ArrayList<>(add.imageItems.subList(1, 3));
        shadowOf(add).receiveResult(preview, 2003, new Intent().putExtra("image_list", kept));
        assertEquals(3, grid.getCount());

        // A valid save finishes with 9005. The store record carries category 11, depot 2, unit 个
        // and retail price 59.9, plus exactly two picture urls, each a key among the store's
        // uploaded files.
        add.findViewById(R.id.btnRight).performClick();
        BasicBackend.await(add::isFinishing);
        assertEquals(9005, shadowOf(add).getResultCode());
        JSONObject saved = server.store.first("productItems", "cname", "围巾");
        assertEquals(Arrays.asList("11", "2", "个", "59.9"), Arrays.asList(saved.getString("classId"), saved.getString("depotsId"),
                saved.getString("unitId"), saved.getString("nsPrice")));
        List<String> pictures = saved.getJSONArray("picUrls").toJavaList(String.class);
        assertEquals(2, pictures.size());
        assertTrue(server.store.files.keySet().containsAll(pictures));

        // The list gets the add result by hand. A name search must then show only the new product,
        // with the same urls and the category name.
        shadowOf(list).receiveResult(addIntent, 9005, shadowOf(add).getResultIntent());
        list.searchEdit.setText("围巾");
        list.findViewById(R.id.imbSearch).performClick();
        awaitNames(list, "围巾");
        assertEquals(pictures, list.productAdapter.getItem(0).getPicUrls());
        assertEquals("上衣", list.productAdapter.getItem(0).getClassName());
        ListView rows = list.findViewById(R.id.lsvProduct);
        // The detail page shows the depot name and the two pictures; the image adapter's second
        // item has the second url as its sourcePath.
        rows.performItemClick(null, 0, 0);
        Intent detailIntent = shadowOf(list).getNextStartedActivityForResult().intent;
        JxcBasicProductDetailActivity detail = Robolectric.buildActivity(JxcBasicProductDetailActivity.class, detailIntent).setup().get();
        assertEquals("上海仓", ((TextView) detail.findViewById(R.id.txtDepost)).getText().toString());
        assertEquals(pictures.get(1), detail.imageAdapter.getItem(1).sourcePath);
        assertEquals(2, ((GridView) detail.findViewById(R.id.gridDynamicImage)).getCount());

        // Edit is reached through the popup under the right button. The form shows the retail
        // price with two decimals, 59.90.
        detail.findViewById(R.id.imbRight).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.linerUpdate).performClick();
        Intent editIntent = shadowOf(detail).getNextStartedActivityForResult().intent;
        JxcBasicProductAddActivity edit = Robolectric.buildActivity(JxcBasicProductAddActivity.class, editIntent).setup().get();
        assertEquals("59.90", edit.retailPriceEdit.getText().toString());
        edit.nameEdit.setText("羊毛围巾");
        edit.findViewById(R.id.btnRight).performClick();
        BasicBackend.await(edit::isFinishing);
        // Passing the edit result to the detail page finishes it. The store keeps the new name and
        // the same picture urls.
        shadowOf(detail).receiveResult(editIntent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        assertTrue(detail.isFinishing());
        assertEquals("羊毛围巾", server.store.byId("productItems", saved.get("id")).getString("cname"));
        assertEquals(pictures, server.store.byId("productItems", saved.get("id")).getJSONArray("picUrls").toJavaList(String.class));

        // Once the detail page's result reaches the list, it shows the renamed product. Deleting
        // from a fresh detail page and confirming leaves the list empty and removes the record.
        shadowOf(list).receiveResult(detailIntent, shadowOf(detail).getResultCode(), null);
        awaitNames(list, "羊毛围巾");
        rows.performItemClick(null, 0, 0);
        detailIntent = shadowOf(list).getNextStartedActivityForResult().intent;
        detail = Robolectric.buildActivity(JxcBasicProductDetailActivity.class, detailIntent).setup().get();
        detail.findViewById(R.id.imbRight).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.linerDelete).performClick();
        ShadowDialog.getLatestDialog().findViewById(com.gardarel.mobilelib.R.id.txtDialogConfirm).performClick();
        BasicBackend.await(detail::isFinishing);
        shadowOf(list).receiveResult(detailIntent, shadowOf(detail).getResultCode(), null);
        assertEquals(0, list.productAdapter.getCount());
        assertNull(server.store.byId("productItems", saved.get("id")));
    }

    @Test
    public void theListPagesAndSearchesByNameCategoryAndBarCode() {
        // The first page holds ten products. A pull-up adds the remaining two, ending with 牙膏 at
        // index 11.
        JxcBasicProductListActivity list = openFromMenu(app, "fcloud-3-106", JxcBasicProductListActivity.class);
        BasicBackend.await(() -> list.productAdapter.getCount() == 10);
        pullUp(list.refreshView);
        BasicBackend.await(() -> list.productAdapter.getCount() == 12);
        assertEquals("牙膏", list.productAdapter.getItem(11).getCname());

        // A name search for 裤 returns the two trousers. Clearing the text, with no tap, restores
        // the first page of ten.
        list.searchEdit.setText("裤");
        list.findViewById(R.id.imbSearch).performClick();
        awaitNames(list, "牛仔裤", "休闲裤");
        list.searchEdit.setText("");
        BasicBackend.await(() -> list.productAdapter.getCount() == 10);

        // The search screen's category answer, 21 (饮料), is supplied directly. Together with 汁 in
        // the bar-code field, the list shows only 橙汁.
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

        // Tapping the clean control after picking the category drops the category: 裤 alone again
        // finds both trousers, which a drinks filter would exclude.
        list.findViewById(R.id.imbRightOne).performClick();
        searchIntent = shadowOf(list).getNextStartedActivityForResult().intent;
        search = Robolectric.buildActivity(JxcBasicProductSearchActivity.class, searchIntent).setup().get();
        search.findViewById(R.id.linearAllType).performClick();
        shadowOf(search).receiveResult(shadowOf(search).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("category", drinks));
        search.findViewById(R.id.linearClean).performClick();
        search.barcodeEdit.setText("裤");
        search.findViewById(R.id.txtSearch).performClick();
        shadowOf(list).receiveResult(searchIntent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        awaitNames(list, "牛仔裤", "休闲裤");

        // A list opened with a tiaoMa extra searches that code at once and shows only 矿泉水.
        Intent scanned = new Intent(app, JxcBasicProductListActivity.class).putExtra("tiaoMa", "6901000000073");
        awaitNames(Robolectric.buildActivity(JxcBasicProductListActivity.class, scanned).setup().get(), "矿泉水");
    }

    @Test
    public void aCommodityIsEnteredWithItsWholesalePriceAndPhotoSavedThenDeletedFromItsEditForm() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        StubServer server = BasicBackend.start();
        BasicBackend.login(app, "admin");
        // The commodity form is built directly after login, without going through the menu.
        JxcBasicAddCommodityActivity form = Robolectric.buildActivity(JxcBasicAddCommodityActivity.class).setup().get();
        form.nameEdit.setText("手套");
        form.codeEdit.setText("ST015");
        form.purchaseEdit.setText("10");
        form.retailEdit.setText("25");
        form.stockEdit.setText("8");
        form.barCodeEdit.setText("6901000000158");
        form.findViewById(R.id.btnRight).performClick();
        // With every other field filled, saving is refused until a wholesale price is entered.
        assertEquals("请输入批发价", ShadowToast.getTextOfLatestToast());
        form.wholesaleEdit.setText("18");
        // The depot answer, depot 1 (北京仓), is supplied directly. Unit position 6 is stored as 双.
        form.findViewById(R.id.linearDepost).performClick();
        Depots depot = new Depots();
        depot.setId("1");
        depot.setName("北京仓");
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("depots", depot));
        form.findViewById(R.id.linearDanWei).performClick();
        ((ListView) ShadowDialog.getLatestDialog().findViewById(com.gardarel.mobilelib.R.id.lsvDialog)).performItemClick(null, 6, 6);
        takePhoto(form);
        form.findViewById(R.id.btnRight).performClick();
        BasicBackend.await(form::isFinishing);
        // Saving finishes with 9005. The store keeps the wholesale price as 18.0, unit 双, depot 1,
        // and the uploaded photo's key.
        assertEquals(9005, shadowOf(form).getResultCode());
        JSONObject saved = server.store.first("productItems", "cname", "手套");
        assertEquals(Arrays.asList("18.0", "双", "1"), Arrays.asList(saved.getString("pfPrice"), saved.getString("unitId"), saved.getString("depotsId")));
        assertTrue(server.store.files.containsKey(saved.getJSONArray("picUrls").getString(0)));

        // The saved record is turned back into a Product and passed under the form's product key,
        // which opens the same form for editing with the price shown as 18.00. Delete and confirm
        // finish it with 9006 and remove the record.
        Product product = JSON.parseObject(saved.toJSONString(), Product.class);
        Intent edit = new Intent(app, JxcBasicAddCommodityActivity.class).putExtra("product_data ", product);
        form = Robolectric.buildActivity(JxcBasicAddCommodityActivity.class, edit).setup().get();
        assertEquals("18.00", form.wholesaleEdit.getText().toString());
        assertEquals("双", form.unitView.getText().toString());
        form.findViewById(R.id.txtDelete).performClick();
        ShadowDialog.getLatestDialog().findViewById(com.gardarel.mobilelib.R.id.txtDialogConfirm).performClick();
        BasicBackend.await(form::isFinishing);
        assertEquals(9006, shadowOf(form).getResultCode());
        assertNull(server.store.byId("productItems", saved.get("id")));
    }
}
