package testsupport;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.gardarel.basiclib.BasicConfig;
import com.gardarel.basiclib.model.User;
import com.gardarel.basiclib.util.UserSession;

import stubserver.StubServer;

/**
 * Points basiclib's server fields (BasicConfig) at the stand-in server, and keeps a seed user (stubs/server/seed.json,
 * table basicUsers) in UserSession as a login would.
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
}
