/*
 * Starts a product search. queryProducts forwards to queryProductsInternal, which posts the
 * product name and paging fields to the product server. The reply goes through
 * ProductQueryCallback to the supplied Handler, so results arrive as a Message rather than a
 * return value.
 */
package com.gardarel.gl.fcloud.support;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;

import com.gardarel.basiclib.util.UserSession;
import com.gardarel.gl.fcloud.ModuleConfig;
import com.gardarel.mobilelib.util.http.HttpRequester;

import java.util.HashMap;
import java.util.Map;

/**
 * 产品查询
 */
public class ProductQueryHelper {

    public static final int REQUEST_CODE_PRODUCT = 10001;

    public static final int MSG_PRODUCT_LIST = 20001;

    /**
     * 调用浏览器打开URL
     * @param context 上下文
     * @param url 地址
     */
    private static void openUrl(Activity context, String url) {
        // Opens the URL in whatever activity handles ACTION_VIEW for it.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        context.startActivity(intent);
    }

    /**
     * 查询产品
     * @param context 上下文
     * @param handler Handler
     * @param cname 产品名称
     * @param messageWhat 结果消息的what值
     */
    public static void queryProducts(Activity context, Handler handler, String cname, int messageWhat) {
        queryProductsInternal(handler, context, cname, messageWhat);
    }

    /**
     * 查询产品
     * @param context 上下文
     * @param handler Handler
     * @param cname 产品名称
     * @param messageWhat 结果消息的what值
     */
    private static void queryProductsInternal(Handler handler, Activity context, String cname, int messageWhat) {
        HttpRequester requester = HttpRequester.getInstance(context);
        String url = ModuleConfig.PRODUCT_SERVER + "/product/find_for_page";
        Map<String, Object> params = new HashMap<>();
        // Always asks for page index 0 with 10 items; the 10 equals AppConstants.PAGE_SIZE in
        // value but is written separately.
        params.put("currentPage", 0);
        params.put("cname", cname);
        // erpId is sent only for a logged-in user; otherwise the request goes out without it.
        if(UserSession.isLoggedIn(context)) {
            params.put("erpId", UserSession.getUser(context).getErpId());
        }
        params.put("pageSize", 10);
        requester.post(url, params, new ProductQueryCallback(context, context, messageWhat, handler));
    }
}
