/*
 * Part of the stand-in server (see StubServer): what basiclib's menu, staff and picker screens ask of common-web,
 * sales-web, erp-web and product-web. Tables (seeded from seed.json):
 * basicMenus (id, parentId, menuCode, menuName, appName, url, icon, authNo, joinState, users = ids of the users who
 * have it, all when absent), basicQuickMenus (per userid and menuModel: the saved gmenuIds), basicDepartments
 * (id, parentId, name, erpId), basicStaff (id, fullname, mobile, email, job, logo, deptId, erpId), basicContacts
 * (id, fullname, mobile, erpId), basicCustomerTypes (id, name, ntype, erpId), basicCategories (id, parentId, name)
 * and basicDepots (id, name, adminId, adminName, adminPhone, remark, erpId).
 * Lists answer data = {resultList, ...} one page at a time: currentPage counts from 0, as the screens send it.
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;

public class BasicModule implements StubServer.Module {
    private static final String COMMON = "/common-web";

    private Store store;

    @Override
    public void register(StubServer server) {
        store = server.store;
        server.route(COMMON + "/appMenu/queryMenu", r -> Json.ok(menuTree(r.get("id"), null)));
        server.route(COMMON + "/appMenu/queryMenu_not_level2", r -> Json.ok(menusWithoutLevel2(r.get("id"))));
        server.route(COMMON + "/appMenu/findQuickMenus", this::quickMenus);
        server.route(COMMON + "/appMenu/save_quickMenu", this::saveQuickMenus);
        server.route(COMMON + "/mycolleague/find_dept_tree", r -> page(r, departments(r.get("erpId"), null)));
        server.route(COMMON + "/mycolleague/find_user_list", this::staff);
        server.route("/sales-web/linkman/query_linkman_list", r -> page(r, store.find("basicContacts", ofErp(r))));
        server.route("/erp-web/customerType/find_for_page", r -> page(r, store.find("basicCustomerTypes",
                ofErp(r).and(row -> row.getString("ntype").equals(r.get("ntype", "1"))
                        && row.getString("name").contains(r.get("name", ""))))));
        server.route("/erp-web/depots/find_for_page", r -> page(r, store.find("basicDepots", ofErp(r))));
        server.route("/product-web/category/find_list", r -> Json.ok(categories(null)));
    }

    private static Predicate<JSONObject> ofErp(Request request) {
        return row -> row.getString("erpId").equals(request.get("erpId"));
    }

    /** One page of the rows: {resultList, totalCount, pageIndex, pageSize, isLast}. */
    private static JSONObject page(Request request, List<JSONObject> rows) {
        return Json.ok(Store.page(rows, request.getInt("currentPage", 0) + 1, request.getInt("pageSize", 10)));
    }

    /** The user's menus under the parent (null: the top ones), each with its children. */
    private List<JSONObject> menuTree(String userId, String parentId) {
        List<JSONObject> menus = new ArrayList<>();
        for (JSONObject row : store.find("basicMenus", m -> Objects.equals(parentId, m.getString("parentId")))) {
            JSONArray users = row.getJSONArray("users");
            if (users == null || users.contains(userId)) {
                JSONObject menu = copy(row);
                menu.put("children", menuTree(userId, row.getString("id")));
                menus.add(menu);
            }
        }
        return menus;
    }

    /** The top menus, each with the menus of its second level's children in place of that level. */
    private List<JSONObject> menusWithoutLevel2(String userId) {
        List<JSONObject> menus = menuTree(userId, null);
        for (JSONObject menu : menus) {
            List<JSONObject> leaves = new ArrayList<>();
            for (Object child : menu.getJSONArray("children")) {
                List<?> grandChildren = ((JSONObject) child).getJSONArray("children");
                if (grandChildren.isEmpty()) {
                    leaves.add((JSONObject) child);
                } else {
                    grandChildren.forEach(g -> leaves.add((JSONObject) g));
                }
            }
            menu.put("children", leaves);
        }
        return menus;
    }

    /** The saved quick menus of the user: each its menu, with gmenuId the menu's id. */
    private Object quickMenus(Request request) {
        JSONObject saved = savedQuickMenus(request);
        List<JSONObject> menus = new ArrayList<>();
        if (saved != null) {
            for (String id : saved.getString("gmenuIds").split(",")) {
                JSONObject row = store.byId("basicMenus", id);
                if (row != null) {
                    JSONObject menu = copy(row);
                    menu.put("id", saved.getString("id") + "-" + id);
                    menu.put("gmenuId", id);
                    menus.add(menu);
                }
            }
        }
        return Json.ok(menus);
    }

    private Object saveQuickMenus(Request request) {
        JSONObject saved = savedQuickMenus(request);
        JSONObject record = saved != null ? saved : new JSONObject(true);
        record.put("userid", request.get("userid"));
        record.put("menuModel", request.get("menuModel", ""));
        record.put("gmenuIds", request.get("selectMenuIds", ""));
        store.save("basicQuickMenus", record);
        return Json.ok(null);
    }

    private JSONObject savedQuickMenus(Request request) {
        List<JSONObject> rows = store.find("basicQuickMenus", q -> q.getString("userid").equals(request.get("userid"))
                && q.getString("menuModel").equals(request.get("menuModel", "")));
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** The enterprise's departments under the parent (null: the top ones), each with its sub-departments. */
    private List<JSONObject> departments(String erpId, String parentId) {
        List<JSONObject> departs = new ArrayList<>();
        for (JSONObject row : store.find("basicDepartments", d -> d.getString("erpId").equals(erpId)
                && Objects.equals(parentId, d.getString("parentId")))) {
            JSONObject depart = copy(row);
            depart.put("children", departments(erpId, row.getString("id")));
            departs.add(depart);
        }
        return departs;
    }

    /** The staff of a department (and of its sub-departments), or of all when the id is empty. */
    private Object staff(Request request) {
        String deptId = request.get("id", "");
        List<JSONObject> staff = new ArrayList<>();
        for (JSONObject row : store.find("basicStaff", ofErp(request))) {
            JSONObject dept = store.byId("basicDepartments", row.get("deptId"));
            JSONObject top = dept.get("parentId") == null ? dept : store.byId("basicDepartments", dept.get("parentId"));
            if (deptId.isEmpty() || deptId.equals(dept.getString("id")) || deptId.equals(top.getString("id"))) {
                JSONObject user = copy(row);
                user.put("topDeptName", top.getString("name"));
                user.put("secondDeptName", top == dept ? null : dept.getString("name"));
                staff.add(user);
            }
        }
        return page(request, staff);
    }

    /** The categories under the parent (null: the top ones), each with its childLevel. */
    private List<JSONObject> categories(String parentId) {
        List<JSONObject> categories = new ArrayList<>();
        for (JSONObject row : store.find("basicCategories", c -> Objects.equals(parentId, c.getString("parentId")))) {
            JSONObject category = copy(row);
            category.put("childLevel", categories(row.getString("id")));
            categories.add(category);
        }
        return categories;
    }

    private static JSONObject copy(JSONObject row) {
        return new JSONObject(new LinkedHashMap<>(row));
    }
}
