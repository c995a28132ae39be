/*
 * Part of the stand-in server (see StubServer): what basiclib's settlement account, customer, supplier and distributor
 * screens ask of erp-web and distribution-web. Tables (seeded from seed.json):
 * erpAccountTypes (id, name), erpAccounts (id, name, accountName, accountNo, accountTypeNid, accountDefault, erp_id),
 * erpInstitutions (id, ntype 1 customer / 2 supplier / 4 distributor, name, psersoncharge, telephone, ..., customerTypeId,
 * distributionLevelId, birthdayStr, isOpenBirthdayRemind, erpId) and erpDistributionLevels (id, levelName, rebate,
 * importance, erpId). Lists answer data = {resultList, ...} one page at a time, currentPage counting from 0; an account
 * carries its accountType, a customer its customerTypeName (table basicCustomerTypes) and a distributor its
 * distributionLevelName.
 */
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;

public class ErpModule implements StubServer.Module {
    private static final String ERP = "/erp-web";
    private static final String DISTRIBUTION = "/distribution-web/distribution";

    private Store store;

    @Override
    public void register(StubServer server) {
        store = server.store;
        server.route(ERP + "/account/find_for_page", this::accounts);
        server.route(ERP + "/account/find_account_type", r -> Json.ok(store.table("erpAccountTypes")));
        server.route(ERP + "/account/save", r -> save(r, "erpAccounts", "erp_id",
                "name", "accountName", "accountNo", "accountTypeNid", "accountDefault"));
        server.route(ERP + "/account/delete_by_id", r -> delete(r, "erpAccounts"));
        server.route(ERP + "/institution/find_for_page", this::institutions);
        server.route(ERP + "/institution/save", r -> save(r, "erpInstitutions", "erpId", "ntype", "name",
                "psersoncharge", "telephone", "phone", "email", "fax", "deposit_bank", "account", "account_no",
                "province", "city", "area", "address", "remark", "customerTypeId", "distributionLevelId",
                "distributionArea", "birthdayStr", "isOpenBirthdayRemind", "userId", "byUsername"));
        server.route(ERP + "/institution/delete", r -> delete(r, "erpInstitutions"));
        server.route(DISTRIBUTION + "/query_distributionlevel_list", r -> page(r,
                store.find("erpDistributionLevels", row -> row.getString("erpId").equals(r.get("erpId")))));
        server.route(DISTRIBUTION + "/add_or_update_distributionlevel", this::saveLevel);
        server.route(DISTRIBUTION + "/distributionlevel_delete", r -> delete(r, "erpDistributionLevels"));
    }

    /** One page of the rows: {resultList, totalCount, pageIndex, pageSize, isLast}. */
    private static JSONObject page(Request request, List<JSONObject> rows) {
        return Json.ok(Store.page(rows, request.getInt("currentPage", 0) + 1, request.getInt("pageSize", 10)));
    }

    private Object accounts(Request request) {
        List<JSONObject> accounts = new ArrayList<>();
        for (JSONObject row : store.find("erpAccounts", a -> a.getString("erp_id").equals(request.get("erp_id")))) {
            JSONObject account = copy(row);
            account.put("accountType", store.byId("erpAccountTypes", row.getString("accountTypeNid")));
            accounts.add(account);
        }
        return page(request, accounts);
    }

    /** The enterprise's customers, suppliers or distributors (by ntype) whose name holds the searched text. */
    private Object institutions(Request request) {
        List<JSONObject> institutions = new ArrayList<>();
        for (JSONObject row : store.find("erpInstitutions", i -> i.getString("erpId").equals(request.get("erpId"))
                && i.getString("ntype").equals(request.get("ntype"))
                && Objects.toString(i.getString("name"), "").contains(request.get("name", "")))) {
            JSONObject institution = copy(row);
            JSONObject type = store.byId("basicCustomerTypes", row.getString("customerTypeId"));
            institution.put("customerTypeName", type == null ? null : type.getString("name"));
            JSONObject level = store.byId("erpDistributionLevels", row.getString("distributionLevelId"));
            institution.put("distributionLevelName", level == null ? null : level.getString("levelName"));
            institutions.add(institution);
        }
        return page(request, institutions);
    }

    private Object save(Request request, String table, String erpField, String... fields) {
        JSONObject saved = store(request, table, erpField, fields);
        return saved == null ? Json.fail("001", "记录不存在") : Json.ok(saved);
    }

    /** Adds the record, or updates the stored one of the sent id (within the same enterprise), with the fields sent. */
    private JSONObject store(Request request, String table, String erpField, String... fields) {
        JSONObject record = new JSONObject(true);
        String id = request.get("id");
        if (id != null) {
            JSONObject stored = store.byId(table, id);
            if (stored == null || !Objects.equals(stored.getString(erpField), request.get(erpField))) {
                return null;
            }
            record.put("id", id);
        }
        record.put(erpField, request.get(erpField));
        for (String field : fields) {
            if (request.json.containsKey(field)) {
                record.put(field, request.json.get(field));
            }
        }
        return store.save(table, record);
    }

    /** A level keeps its rebate as a number; a new one comes last in importance. */
    private Object saveLevel(Request request) {
        int levels = store.find("erpDistributionLevels", row -> row.getString("erpId").equals(request.get("erpId"))).size();
        JSONObject saved = store(request, "erpDistributionLevels", "erpId", "levelName", "importance");
        if (saved == null) {
            return Json.fail("001", "记录不存在");
        }
        saved.put("rebate", Integer.parseInt(request.get("rebate")));
        saved.putIfAbsent("importance", levels + 1);
        return Json.ok(saved);
    }

    private Object delete(Request request, String table) {
        return store.delete(table, request.get("id")) ? Json.ok(null) : Json.fail("001", "记录不存在");
    }

    private static JSONObject copy(JSONObject row) {
        return new JSONObject(new LinkedHashMap<>(row));
    }
}
