/*
 * Part of the stand-in server (see StubServer): what the app's Home, Supply and My tabs, its notices and its version
 * check ask of common-web. Tables (seeded from seed.json): yunAdvertisements (id, title, picUrl = a name on the file
 * server, url, adverSpace, scence), yunProductItems (id, type 1 supply / 2 purchase, erpId, title, productPic, price,
 * city, unit, miniorder, stock, updatedate in ms), yunShops (erpId, shopName, popularity), yunNotices (id, title,
 * ncontent, noticetime in ms, noticetype, type1, objectinfo) and yunAppVersions (appType, appName, versionNum,
 * describe, forcedUpdate, publishTime, updateUrl = the package's name among the stored files). An ad picture that is
 * not stored yet is made at start (one solid colour). The yunapp web pages, and the erp-web report and oa-web pages
 * that the seed's web menus open, are plain pages naming what they show.
 */
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

public class YunModule implements StubServer.Module {
    private static final String COMMON = "/common-web";
    private static final String ITEMS = "yunProductItems";
    private static final Map<String, String> PAGES = Map.of("myfollow/followMerchandise", "我的关注", "my/shop", "我的店铺",
            "my/my_supply", "我的供应", "my/my_purchase", "我的求购", "sup/to_category_list_page", "供求分类",
            "sup/to_supdem_list_page", "供求列表");

    private Store store;

    @Override
    public void register(StubServer server) {
        store = server.store;
        for (JSONObject ad : store.table("yunAdvertisements")) {
            store.files.computeIfAbsent(ad.getString("picUrl"), name -> picture(name.hashCode()));
        }
        server.route(COMMON + "/advertise/find_for_page", r -> page(r, store.find("yunAdvertisements",
                a -> a.getString("adverSpace").equals(r.get("adverSpace")) && a.getString("scence").equals(r.get("scence")))));
        server.route(COMMON + "/productItem/find_for_page", this::items);
        server.route(COMMON + "/yunapp/my/user_detail", this::user);
        server.route(COMMON + "/yunapp/my/queryStatistics", this::statistics);
        server.route(COMMON + "/notice/findNoticeById", r -> Json.ok(store.byId("yunNotices", r.get("id"))));
        server.route(COMMON + "/common/find_appversion", r -> Json.ok(store.find("yunAppVersions",
                v -> v.getString("appType").equals(r.get("appType")) && v.getString("appName").equals(r.get("appName")))
                .stream().max(Comparator.comparingLong(v -> v.getLongValue("publishTime"))).orElse(null)));
        server.route(COMMON + "/subAppVersion/download/1/*", this::download);
        server.route(COMMON + "/yunapp/*", this::webPage);
        // The pages that the seed's web menus open (经营报表 under erp-web, 移动办公 under oa-web)
        server.route("/erp-web/report/index.html", r -> html("经营报表"));
        server.route("/oa-web/*", r -> html("移动办公"));
    }

    private static JSONObject page(Request request, List<JSONObject> rows) {
        return Json.ok(Store.page(rows, request.getInt("currentPage", 0) + 1, request.getInt("pageSize", 10)));
    }

    /** Supply (type 1) or purchase (type 2) items whose title holds searchStr, each with its shop's name. */
    private Object items(Request request) {
        String text = request.get("searchStr", "");
        List<JSONObject> items = new ArrayList<>();
        for (JSONObject row : store.find(ITEMS, i -> i.getString("type").equals(request.get("type"))
                && i.getString("title").contains(text))) {
            JSONObject item = new JSONObject(new LinkedHashMap<>(row));
            JSONObject shop = store.first("yunShops", "erpId", row.get("erpId"));
            item.put("shopName", shop == null ? null : shop.getString("shopName"));
            items.add(item);
        }
        return page(request, items);
    }

    private Object user(Request request) {
        JSONObject row = store.byId("basicUsers", request.get("id"));
        if (row == null) {
            return Json.fail("1", "用户不存在");
        }
        JSONObject user = new JSONObject(new LinkedHashMap<>(row));
        user.remove("password");
        return Json.ok(user);
    }

    /** The shop's popularity and how many supply and purchase items the enterprise has. */
    private Object statistics(Request request) {
        String erpId = request.get("erpid");
        JSONObject shop = store.first("yunShops", "erpId", erpId);
        JSONObject stats = new JSONObject(true);
        stats.put("shopPopularity", shop == null ? 0 : shop.getIntValue("popularity"));
        stats.put("supplyCount", store.find(ITEMS, i -> i.getString("erpId").equals(erpId) && "1".equals(i.getString("type"))).size());
        stats.put("wantToBuyCount", store.find(ITEMS, i -> i.getString("erpId").equals(erpId) && "2".equals(i.getString("type"))).size());
        return Json.ok(stats);
    }

    /** .../download/1/{versionNum}/{publishTime}/{updateUrl}: the package of that published version. */
    private Object download(Request request) {
        String[] parts = request.path.substring((COMMON + "/subAppVersion/download/1/").length()).split("/", 3);
        boolean published = parts.length == 3 && !store.find("yunAppVersions", v -> v.getString("versionNum").equals(parts[0])
                && v.getString("publishTime").equals(parts[1]) && v.getString("updateUrl").equals(parts[2])).isEmpty();
        byte[] data = published ? store.files.get(parts[2]) : null;
        return data == null ? StubServer.Reply.status(404, "no such package") : StubServer.Reply.bytes(
                "application/vnd.android.package-archive", data);
    }

    private Object webPage(Request request) {
        String path = request.path.substring((COMMON + "/yunapp/").length());
        String text = PAGES.get(path);
        if ("sup/to_supdem_details_page".equals(path)) {
            JSONObject item = store.byId(ITEMS, request.get("id"));
            text = item == null ? null : item.getString("title") + " ¥" + item.getString("price");
        }
        return text == null ? StubServer.Reply.status(404, "no such page") : html(text);
    }

    private static StubServer.Reply html(String text) {
        return StubServer.Reply.html(
                "<html><head><meta charset=\"utf-8\"><title>" + text + "</title></head><body><h1>" + text + "</h1></body></html>");
    }

    private static byte[] picture(int seed) {
        BufferedImage image = new BufferedImage(250, 100, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((seed & 0xff) / 255f, 0.6f, 0.8f);
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}
