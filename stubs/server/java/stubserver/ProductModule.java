/*
 * Part of the stand-in server (see StubServer): what basiclib's product, delivery and depot screens ask of product-web
 * and erp-web. Tables (seeded from seed.json): productItems (id, cname, cno, barCode, unitId, cgPrice, pfPrice, nsPrice,
 * num, classId, depotsId, introduce, picUrls = names on the file server, isInOut, erpId, createrId) and
 * productDeliveryTypes (id, name, adminId = the person in charge as typed, remark, erpId); depots are BasicModule's
 * basicDepots, categories its basicCategories. Lists answer data = {resultList, ...} a page at a time, currentPage from 0.
 */
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.function.Predicate;

public class ProductModule implements StubServer.Module {
    private static final String PRODUCTS = "productItems";
    private static final String DELIVERY_TYPES = "productDeliveryTypes";
    private static final String DEPOTS = "basicDepots";

    private Store store;

    @Override
    public void register(StubServer server) {
        store = server.store;
        server.route("/product-web/product/find_for_page", this::products);
        server.route("/product-web/product/save", r -> save(PRODUCTS, r));
        server.route("/product-web/product/delete", r -> delete(PRODUCTS, r));
        server.route("/erp-web/deliveryType/find_for_page", r -> page(r, store.find(DELIVERY_TYPES, ofErp(r))));
        server.route("/erp-web/deliveryType/save", r -> save(DELIVERY_TYPES, r));
        server.route("/erp-web/deliveryType/delete", r -> delete(DELIVERY_TYPES, r));
        server.route("/erp-web/depots/save", r -> save(DEPOTS, r));
        server.route("/erp-web/depots/delete_by_id", r -> delete(DEPOTS, r));
    }

    private static Predicate<JSONObject> ofErp(Request request) {
        return row -> row.getString("erpId").equals(request.get("erpId"));
    }

    private static JSONObject page(Request request, List<JSONObject> rows) {
        return Json.ok(Store.page(rows, request.getInt("currentPage", 0) + 1, request.getInt("pageSize", 10)));
    }

    /** The enterprise's products of a category (classId), whose name holds cname or whose bar code is cname. */
    private Object products(Request request) {
        String name = request.get("cname", "");
        String classId = request.get("classId", "");
        List<JSONObject> products = new ArrayList<>();
        for (JSONObject row : store.find(PRODUCTS, ofErp(request).and(p -> p.getString("cname").contains(name)
                || name.equals(p.getString("barCode"))).and(p -> classId.isEmpty() || classId.equals(p.getString("classId"))))) {
            JSONObject product = new JSONObject(new LinkedHashMap<>(row));
            JSONObject category = store.byId("basicCategories", row.get("classId"));
            JSONObject depot = store.byId(DEPOTS, row.get("depotsId"));
            product.put("className", category == null ? null : category.getString("name"));
            product.put("depotsName", depot == null ? null : depot.getString("name"));
            products.add(product);
        }
        return page(request, products);
    }

    /** Adds the record, or updates the one with its id; a product sent without picUrls has none. */
    private Object save(String table, Request request) {
        JSONObject record = new JSONObject(new LinkedHashMap<>(request.json));
        if (PRODUCTS.equals(table) && !record.containsKey("picUrls")) {
            record.put("picUrls", new ArrayList<>());
        }
        return Json.ok(store.save(table, record));
    }

    private Object delete(String table, Request request) {
        return store.delete(table, request.get("id")) ? Json.ok(null) : Json.fail("1", "记录不存在");
    }
}
