package testsupport;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.gardarel.basiclib.BasicConfig;
import com.gardarel.basiclib.model.User;
import com.gardarel.basiclib.util.UserSession;

import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * Points basiclib's server fields (BasicConfig) at the stand-in server, and keeps a seed user (stubs/server/seed.json,
 * table basicUsers) in UserSession as a login would; waits for the server's answers.
 */
public final class BasicBackend {

    private BasicBackend() {
    }

    public static StubServer start() {
        StubServer server = Backend.start();
        String url = server.url();
        BasicConfig.BASE_URL = url;
        BasicConfig.PASSPORT_URL = url + "/passport-web";
        BasicConfig.COMMON_URL = url + "/common-web";
        BasicConfig.ERP_URL = url + "/erp-web";
        BasicConfig.COLLECTION_URL = url + "/collection-web";
        BasicConfig.SALES_URL = url + "/sales-web";
        BasicConfig.PRODUCT_URL = url + "/product-web";
        BasicConfig.ORDER_URL = url + "/order-web";
        BasicConfig.DISTRIBUTION_URL = url + "/distribution-web";
        return server;
    }

    /** Starts the server and keeps the seed user of that username logged in; returns that user. */
    public static User login(Context context, String username) {
        User user = JSON.parseObject(start().store.first("basicUsers", "username", username).toJSONString(), User.class);
        UserSession.saveUser(context, user);
        return user;
    }

    /** Runs the main looper until the condition holds (the server answers on other threads); fails after 30 s. */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
