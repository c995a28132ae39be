/*
 * Lets the user browse staff by department and, depending on the mode passed in the Intent, pick
 * one or several of them. The integer extra "TYPE_GUSER_KEY" sets selectType: 0 only browses, 1
 * picks one user seeded from "GUSER_EXIST", 2 picks many seeded from "GUSER_EXIST_LIST". initData
 * builds the two lists and adapters, then posts two requests: the department tree and the users of
 * department "". The callback objects receive this activity and reach back through its
 * package-visible helpers and fields, with selectedUsers as the shared record of choices.
 */
package com.gardarel.basiclib.activity;

import android.widget.ExpandableListView;
import android.widget.ListView;

import com.gardarel.basiclib.BasicConfig;
import com.gardarel.basiclib.R;
import com.gardarel.basiclib.adapter.GuserDeptAdapter;
import com.gardarel.basiclib.app.BaseActivity;
import com.gardarel.basiclib.model.Guser;
import com.gardarel.basiclib.model.GuserDepart;
import com.gardarel.basiclib.util.UserSession;
import com.gardarel.mobilelib.base.BaseDataAdapter;
import com.gardarel.mobilelib.util.basic.EmptyCheck;
import com.gardarel.mobilelib.util.http.HttpRequester;
import com.gardarel.mobilelib.util.ui.DialogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 部门员工选择Activity
 */
public class BasicGuserDepartActivity extends BaseActivity {

    ExpandableListView leftList; // 左侧展开列表
    private ListView rightList;// 右侧列表

    /**
     * Null until addDepartOptions builds it, so the setAdapter call in initData binds no adapter
     * and the left list stays empty until the tree has loaded.
     */
    GuserDeptAdapter deptAdapter;// 展开列表适配器
    BaseDataAdapter<Guser> staffAdapter;

    int selectType = 0; // 员工选择类型
    int intoType = 0;
    private int selectedCount = 0; // 已选择员工数量
    List<Guser> selectedUsers = new ArrayList<Guser>(); // 选中的员工
    /**
     * Null until users are loaded; markSelectedUsers does nothing while it is null or empty.
     */
    List<Guser> allUsers = null; // 右侧员工列表
    List<GuserDepart> departs = null;// 部门列表

    String title = "";

    @Override
    public void initData() {
        setContentView(R.layout.basic_staff_activity);
        title = activity.getString(R.string.my_depart);
        selectType = getIntExtra("TYPE_GUSER_KEY");
        intoType = getIntExtra("INTO_TYPE");
        if (selectType == 1) { // 单选
            Guser user = (Guser) getSerializableExtra("GUSER_EXIST");
            if (EmptyCheck.isNotEmpty(user)) {
                selectedUsers.add(user);
            }
            title = "负责人";
        } else if (selectType == 2) { // 多选
            List<Guser> users = (List<Guser>) getSerializableExtra("GUSER_EXIST_LIST");
            if (EmptyCheck.isNotEmpty(users)) {
                selectedCount = users.size();
                selectedUsers.addAll(users);
            }
            title = "参与人";
        }
        if (selectType == 0) {
            setupTitleBar(title, "", null, null);
        } else {
            setupTitleBar(title, activity.getString(R.string.comfirn), null, new BasicGuserDepartConfirmListener(this));
        }
        leftList = (ExpandableListView) findViewById(R.id.lsvStaffLeft);
        rightList = (ListView) findViewById(R.id.lsvStaffRight);
        // Browse mode and the two selecting modes use different adapter classes and row layouts.
        if (selectType == 0) {
            staffAdapter = new GuserDepartAdapter(this, activity, R.layout.guser_dept_select_three_no_item);
        } else {
            staffAdapter = new GuserDepartAdapter2(this, activity, R.layout.guser_dept_select_three_item);
        }

        leftList.setAdapter(deptAdapter);
        rightList.setAdapter(staffAdapter);
        initFields();
        setListeners();
    }

    private void initFields() {
        loadDeptTree();
        loadUserList("");
    }

    private void setListeners() {
        leftList.setOnGroupClickListener(new DepartGroupClickListener(this));
        leftList.setOnChildClickListener(new GuserDepartChildClickListener(this));
        rightList.setOnItemClickListener(new GuserDepartItemClickListener(this));
    }

    final int refreshSelectedCount() {
        // Requires departs to end with the selected-staff group that addDepartOptions appends only
        // in modes 1 and 2; with three users chosen the label becomes "已选员工(3)", the list is
        // redrawn and 3 is returned.
        departs.get(departs.size() - 1).setName("已选员工(" + selectedUsers.size() + ")");
        deptAdapter.notifyDataSetChanged();
        return selectedUsers.size();
    }

    /**
     * 为列表添加"全部"和"已选员工数量"选项
     */
    void addDepartOptions(List<GuserDepart> depts) {
        // Mutates the given list: a "全部" entry with id 2000000001 goes to index 0 and, in modes 1
        // and 2, the selected-staff entry with id 2000000002 goes to the end, which
        // GuserDeptAdapter draws in red. For five departments in mode 2 the list becomes seven
        // groups, index 0 and index 6 being the added ones. Each call replaces deptAdapter with a
        // new adapter.
        GuserDepart createItem = new GuserDepart();
        createItem.setName("全部");
        createItem.setId("2000000001");
        depts.add(0, createItem);
        if (selectType == 2 || selectType == 1) {
            GuserDepart my = new GuserDepart();
            if (EmptyCheck.isNotEmpty(selectedUsers)) {
                my.setName("已选员工(" + selectedUsers.size() + ")");
            } else {
                my.setName("已选员工(0)");
            }
            my.setId("2000000002");
            depts.add(my);
        }
        deptAdapter = new GuserDeptAdapter(activity, depts);
        leftList.setAdapter(deptAdapter);
    }

    /**
     * 展示暂无数据页面
     */
    final void showEmptyData() {
        // Replaces the right list's items with one placeholder user; allUsers is left unchanged.
        List<Guser> users = new ArrayList<Guser>();
        Guser user = new Guser();
        user.setId("1000000002");
        user.setFullname("暂无数据");
        users.add(user);
        staffAdapter.setItems(users);
    }

    /**
     * 标记被选择的员工
     */
    final void markSelectedUsers() {
        if (EmptyCheck.isNotEmpty(allUsers)) {
            // In multi mode a "全选" pseudo-user is inserted at index 0 of allUsers itself, so each
            // call adds another one; call it once per loaded list.
            if (selectType == 2) {
                Guser all = new Guser();
                all.setId("1000000001");
                all.setFullname("全选");
                allUsers.add(0, all);
            }
            if (!EmptyCheck.isNotEmpty(selectedUsers)) {
                staffAdapter.setItems(allUsers);
            } else {
                // Matches by id across both lists (selected × all comparisons) and only ever sets
                // the flag to true, never clears it.
                for (Guser selectUser : selectedUsers) {
                    for (Guser user : allUsers) {
                        if (user.getId().equals(selectUser.getId())) {
                            user.setSelect(true);
                        }
                    }
                }
                staffAdapter.setItems(allUsers);
            }
        }
    }

    /**
     * 加载部门树形结构
     */
    private void loadDeptTree() {
        // The loading dialog is opened here but not closed in this method; loadUserList opens
        // none.
        DialogUtils.showLoadingDialog(activity);
        HttpRequester h = HttpRequester.getInstance(activity);
        String url = BasicConfig.COMMON_URL + "/mycolleague/find_dept_tree";
        Map<String, Object> params = new HashMap<String, Object>();
        // pageIndex comes from the base class; the page size is a literal 500 rather than
        // BasicConfig.PAGE_SIZE.
        params.put("currentPage", pageIndex);
        params.put("pageSize", 500);
        params.put("erpId", UserSession.getUser(activity).getErpId());

        h.post(url, params, new GuserDepartLoadCallback(this, this));
    }

    /**
     * 加载部门的人员列表
     */
    public void loadUserList(String deptId) {
        HttpRequester h = HttpRequester.getInstance(activity);
        String url = BasicConfig.COMMON_URL + "/mycolleague/find_user_list";
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("currentPage", pageIndex);
        params.put("pageSize", 500);
        params.put("erpId", UserSession.getUser(activity).getErpId());
        params.put("id", deptId);

        h.post(url, params, new GuserDepartCallback(this, activity));
    }

}
