/*
 * Tests the Home tab of the main screen: the ad banner, the quick menus picked on
 * GmenuCustomActivity, and the scan button together with the handling of each kind of scan result.
 * openHome puts a one-app list in the cache under the user's id before MainActivity is built.
 * tapMenu idles the main looper before every tap so that successive taps are not treated as
 * repeats. scan drives the scanner screen end to end: ZXing encodes the text into a bitmap, the
 * bitmap is returned as the camera result, and the scanner's result is relayed to the main screen.
 * The tests read package-visible fields such as homeFragment, adapter and scrollView directly.
 */
package com.gardarel.gl.fcloud.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.gardarel.basiclib.activity.JxcBasicProductListActivity;
import com.gardarel.basiclib.activity.WebBusinessActivity;
import com.gardarel.basiclib.activity.WebCommonActivity;
import com.gardarel.basiclib.model.Apply;
import com.gardarel.basiclib.model.User;
import com.gardarel.gl.fcloud.R;
import com.gardarel.gl.fcloud.ui.activity.GmenuCustomActivity;
import com.gardarel.gl.fcloud.ui.activity.MainActivity;
import com.gardarel.mobilelib.util.basic.CacheUtils;
import com.gardarel.mobilelib.view.qrcode.MipcaActivityCapture;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import stubserver.StubServer;
import testsupport.AppBackend;
import testsupport.BasicBackend;
import testsupport.Screens;

@RunWith(RobolectricTestRunner.class)
public class MenuHomeFragmentTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Logs admin in, with the app list that the Apps tab keeps (the quick menus open only for a user who has apps). */
    private ActivityController<MainActivity> openHome() {
        AppBackend.start();
        User user = BasicBackend.login(app, "admin");
        // The cache key is the prefix followed by the user's id; the cast selects the put overload
        // for Serializable values.
        CacheUtils.get(app).put("fcloud_applys" + user.getId(),
                (Serializable) JSON.parseArray("[{\"authNo\":3,\"joinState\":1,\"subAppName\":\"移动办公\"}]", Apply.class));
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    private static List<String> names(MenuHomeFragment home) {
        List<String> names = new ArrayList<>();
        // Menu names are read in adapter order straight from the fragment's adapter, not from the
        // views on screen.
        for (int i = 0; i < home.adapter.getCount(); i++) {
            names.add(home.adapter.getItem(i).getMenuName());
        }
        return names;
    }

    /** Taps a quick menu (a second later than the tap before: quick repeats are ignored); returns the screen opened. */
    private static Intent tapMenu(MainActivity main, int position) {
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        ((GridView) main.homeFragment.getView().findViewById(R.id.grvInputApp)).performItemClick(null, position, 0);
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void theBannerShowsTheStoredAdsOpensOneAndAPullReloadsIt() {
        StubServer server = AppBackend.start();
        MainActivity main = openHome().get();
        MenuHomeFragment home = main.homeFragment;
        ViewPager banner = (ViewPager) ((ViewGroup) home.getView().findViewById(R.id.slideshowView)).getChildAt(0);
        // Polls until the banner has an adapter, two page views and a loaded image on the second
        // page, so that the click lands on a ready page.
        AppBackend.await(() -> banner.getAdapter() != null && banner.getChildCount() == 2
                && ((ImageView) banner.getChildAt(1)).getDrawable() != null);
        assertEquals(2, banner.getAdapter().getCount());

        banner.getChildAt(1).performClick();
        // The URL and title of the opened page come from the stored ad shown on that page.
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(WebCommonActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://portal.example/common-web/yunapp/sup/to_supdem_details_page?id=1&modular=supply",
                page.getStringExtra("url"));
        assertEquals("新品上架", page.getStringExtra("title"));

        // An extra ad for the same space and scene must make the pull reload grow the banner to 3.
        // It is deleted afterwards so that the shared store is left as it was found.
        JSONObject ad = server.store.save("yunAdvertisements", JSON.parseObject("{\"title\":\"秋季订货会\","
                + "\"picUrl\":\"ad-new.png\",\"url\":\"http://portal.example/\",\"adverSpace\":\"a1\",\"scence\":\"APP\"}"));
        Screens.pull(home.scrollView, true);
        AppBackend.await(() -> banner.getAdapter().getCount() == 3);
        server.store.delete("yunAdvertisements", ad.get("id"));
    }

    @Test
    public void quickMenusChosenOnTheCustomScreenShowOnHomeAndOpenTheirScreenOrPage() {
        ActivityController<MainActivity> controller = openHome();
        MainActivity main = controller.get();
        MenuHomeFragment home = main.homeFragment;
        // Before any choice is made, the only entry is the customise menu.
        AppBackend.await(() -> home.adapter.getCount() == 1);
        assertEquals("自定义", names(home).get(0));

        Intent custom = tapMenu(main, 0);
        GmenuCustomActivity choice = Robolectric.buildActivity(GmenuCustomActivity.class, custom).setup().get();
        ExpandableListView menus = choice.findViewById(R.id.lsvSelect);
        AppBackend.await(() -> menus.getExpandableListAdapter() != null);
        // With group 0 expanded, flat positions 6 and 11 count the group headers and children
        // together and select the two menus named in the trailing notes.
        menus.expandGroup(0);
        menus.performItemClick(null, 6, 0); // 首页 > 商品管理
        menus.performItemClick(null, 11, 0); // 首页 > 移动办公
        // The right-hand button saves the chosen menus and closes the screen, and the test waits
        // for it to finish.
        choice.findViewById(R.id.btnRight).performClick();
        AppBackend.await(choice::isFinishing);

        // Taking the activity through pause, stop, restart and resume makes Home reload its menus
        // as it would on return; the chosen menus come first and the customise entry last.
        controller.pause().stop().restart().start().resume();
        AppBackend.await(() -> home.adapter.getCount() == 3);
        assertEquals(List.of("商品管理", "移动办公", "自定义"), names(home));
        // The first quick menu opens the native product list, and the second opens the business
        // web page at the checked URL.
        assertEquals(JxcBasicProductListActivity.class.getName(), tapMenu(main, 0).getComponent().getClassName());
        Intent web = tapMenu(main, 1);
        assertEquals(WebBusinessActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://portal.example/oa-web/?erpId=100", web.getStringExtra("url"));
    }

    /** Taps scan on Home, lets the camera take a picture of the code and hands the scanner's result to the main screen. */
    private static void scan(MainActivity main, String text, BarcodeFormat format) throws Exception {
        // The camera permission must already be granted, because the helper expects the scanner to
        // start on this tap.
        main.homeFragment.getView().findViewById(R.id.imbRight).performClick();
        ShadowActivity.IntentForResult opened = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(MipcaActivityCapture.class.getName(), opened.intent.getComponent().getClassName());
        MipcaActivityCapture scanner = Robolectric.buildActivity(MipcaActivityCapture.class, opened.intent).setup().get();
        Intent camera = shadowOf(scanner).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The text is encoded at a requested 300 by 160; the loop below uses the matrix's own
        // width and height rather than the requested ones.
        BitMatrix code = new MultiFormatWriter().encode(text, format, 300, 160);
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        for (int i = 0; i < pixels.length; i++) {
            // Pixels are row-major, so index i is column i % width of row i / width; with a width
            // of 300, i = 301 is column 1 of row 1. Set cells become opaque black and the others
            // opaque white.
            pixels[i] = code.get(i % code.getWidth(), i / code.getWidth()) ? 0xff000000 : 0xffffffff;
        }
        Bitmap picture = Bitmap.createBitmap(pixels, code.getWidth(), code.getHeight(), Bitmap.Config.ARGB_8888);
        // The picture is returned under the "data" extra, where an ACTION_IMAGE_CAPTURE result
        // carries its thumbnail. The scanner's result code and intent are then passed to
        // MainActivity against the original request.
        shadowOf(scanner).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", picture));
        shadowOf(main).receiveResult(opened.intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
    }

    @Test
    public void aScannedAddressOpensInAViewerABarCodeFindsItsProductsAndOtherTextIsShown() throws Exception {
        MainActivity main = openHome().get();
        main.homeFragment.getView().findViewById(R.id.imbRight).performClick();
        // The first tap only requests CAMERA and VIBRATE. Answering with two zeros grants both,
        // since PERMISSION_GRANTED is 0, and the scanner then starts.
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertEquals(List.of("android.permission.CAMERA", "android.permission.VIBRATE"), List.of(asked.requestedPermissions));
        shadowOf(app).grantPermissions(asked.requestedPermissions);
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[2]);
        assertNotNull(shadowOf(main).getNextStartedActivityForResult());

        // A scanned URL opens an ACTION_VIEW intent with that URL as its data.
        scan(main, "http://portal.example/p/1", BarcodeFormat.QR_CODE);
        Intent viewer = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals("http://portal.example/p/1", viewer.getDataString());

        // An EAN-13 number opens the product list with the number in the tiaoMa extra.
        scan(main, "6901000000073", BarcodeFormat.EAN_13);
        Intent products = shadowOf(main).getNextStartedActivity();
        assertEquals(JxcBasicProductListActivity.class.getName(), products.getComponent().getClassName());
        assertEquals("6901000000073", products.getStringExtra("tiaoMa"));

        // Text that is neither a URL nor an EAN-13 number is shown as the description of a dialog.
        scan(main, "MEMBER A-17", BarcodeFormat.QR_CODE);
        assertEquals("MEMBER A-17", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txtDialogDesc)).getText().toString());
    }
}
