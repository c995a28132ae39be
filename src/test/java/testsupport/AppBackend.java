package testsupport;

import com.gardarel.gl.fcloud.ModuleConfig;
import com.gardarel.mobilelib.util.basic.ClickUtils;

import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** Points the app's server fields (ModuleConfig) and basiclib's (BasicBackend) at the stand-in server. */
public final class AppBackend {

    private AppBackend() {
    }

    public static StubServer start() {
        // Each test's clock starts again near zero, while ClickUtils keeps the time of the last click it counted: a
        // click late in an earlier test would make this test's clicks look repeated, and they would be ignored.
        ReflectionHelpers.setStaticField(ClickUtils.class, "lastClickTime", 0L);
        StubServer server = BasicBackend.start();
        String url = server.url();
        ModuleConfig.BASE_SERVER = url;
        ModuleConfig.PASSPORT_SERVER = url + "/passport-web";
        ModuleConfig.ERP_SERVER = url + "/erp-web";
        ModuleConfig.COMMON_SERVER = url + "/common-web";
        ModuleConfig.COLLECTION_SERVER = url + "/collection-web";
        ModuleConfig.SALES_SERVER = url + "/sales-web";
        ModuleConfig.PRODUCT_SERVER = url + "/product-web";
        ModuleConfig.ORDER_SERVER = url + "/order-web";
        ModuleConfig.DISTRIBUTION_SERVER = url + "/distribution-web";
        ModuleConfig.ACCOUNTING_SERVER = url + "/accounting-web/";
        ModuleConfig.OA_SERVER = url + "/oa-web/";
        ModuleConfig.DISTRIBUTION_SERVER_PATH = url + "/distribution-web/";
        ModuleConfig.FCOLLABORATION_SERVER = url + "/fcollaboration-web/";
        ModuleConfig.REIMBURSEMENT_SERVER = url + "/reimbursement-web/";
        ModuleConfig.WAGES_SERVER = url + "/wages-web/";
        ModuleConfig.ASSET_MANAGER_SERVER = url + "/assetmanager-web/";
        ModuleConfig.CONTRACT_SERVER = url + "/contract-web/";
        ModuleConfig.WORKMANAGER_SERVER = url + "/workmanager-web/";
        ModuleConfig.YUN_SERVER = url + "/yun-web/";
        return server;
    }

    /**
     * Runs the main looper, its clock moving on faster than real time (the screens' delays), until the condition
     * holds; the server's answers and the Timer tasks come in real time. Fails after 30 s.
     */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
