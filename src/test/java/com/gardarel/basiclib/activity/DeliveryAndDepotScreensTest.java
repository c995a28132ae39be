/*
 * Robolectric tests for the delivery-type and depot screens, each reached through
 * ProductScreensTest.openFromMenu. Each child screen is built by hand from the intent its parent
 * asked to start. Its result code is then passed back with receiveResult, because separately built
 * activities are not linked. After that the list reloads and the test waits for the expected
 * names. The server's store is read directly to confirm saved fields and deletions.
 */
package com.gardarel.basiclib.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.gardarel.basiclib.R;
import com.gardarel.basiclib.app.App;
import com.gardarel.basiclib.model.Delivery;
import com.gardarel.basiclib.model.Depots;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.StubServer;
import testsupport.BasicBackend;

@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class DeliveryAndDepotScreensTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The confirm button id comes from the mobilelib resources, not from this module's R, because
     * the dialog layout lives there.
     */
    private static void confirm() {
        ShadowDialog.getLatestDialog().findViewById(com.gardarel.mobilelib.R.id.txtDialogConfirm).performClick();
    }

    /**
     * Collects names in adapter order so a whole list can be compared with one equals call.
     */
    private static List<String> deliveryNames(JxcBasicDeliveryListActivity list) {
        List<String> names = new ArrayList<>();
        for (Delivery delivery : list.adapter.getItems()) {
            names.add(delivery.getName());
        }
        return names;
    }

    /**
     * Joins each depot's name and admin name with a slash, for example 北京仓/张三, so one string
     * checks both columns.
     */
    private static List<String> depotNames(JxcBasicDepotsListActivity list) {
        List<String> names = new ArrayList<>();
        for (Depots depot : list.adapter.getItems()) {
            names.add(depot.getName() + "/" + depot.getAdminName());
        }
        return names;
    }

    @Test
    public void deliveryTypesAreListedAddedEditedAndDeletedAndAnEmptyNameIsRefused() {
        // The server starts with two delivery types, and the new one is expected after them.
        JxcBasicDeliveryListActivity list = ProductScreensTest.openFromMenu(app, "fcloud-3-107", JxcBasicDeliveryListActivity.class);
        StubServer server = BasicBackend.start();
        BasicBackend.await(() -> deliveryNames(list).equals(Arrays.asList("顺丰速运", "圆通快递")));

        // The form refuses an empty name with a toast.
        list.findViewById(R.id.imbRight).performClick();
        Intent addIntent = shadowOf(list).getNextStartedActivityForResult().intent;
        JxcBasicDeliveryAddActivity add = Robolectric.buildActivity(JxcBasicDeliveryAddActivity.class, addIntent).setup().get();
        add.findViewById(R.id.btnRight).performClick();
        assertEquals("物流名称不能为空", ShadowToast.getTextOfLatestToast());
        add.nameEdit.setText("韵达快递");
        add.chargeEdit.setText("赵六");
        add.findViewById(R.id.btnRight).performClick();
        // The list learns of the save only when the add form's result code is passed back by hand.
        BasicBackend.await(add::isFinishing);
        shadowOf(list).receiveResult(addIntent, shadowOf(add).getResultCode(), null);
        BasicBackend.await(() -> deliveryNames(list).equals(Arrays.asList("顺丰速运", "圆通快递", "韵达快递")));

        ((ListView) list.findViewById(R.id.listView)).performItemClick(null, 2, 2);
        // Position 2 is the row just added; its edit form opens with the saved charge person
        // filled in.
        Intent editIntent = shadowOf(list).getNextStartedActivityForResult().intent;
        JxcBasicDeliveryAddActivity edit = Robolectric.buildActivity(JxcBasicDeliveryAddActivity.class, editIntent).setup().get();
        assertEquals("赵六", edit.chargeEdit.getText().toString());
        // The fee field's text is stored under remark, as the store check below shows.
        edit.feeEdit.setText("次日达");
        edit.findViewById(R.id.btnRight).performClick();
        BasicBackend.await(edit::isFinishing);
        JSONObject saved = server.store.first("productDeliveryTypes", "name", "韵达快递");
        assertEquals("次日达", saved.getString("remark"));

        // A second form is built from the same intent because the edit form has already finished.
        // Deleting from it and confirming shrinks the list back to two and removes the record by
        // id from the store.
        JxcBasicDeliveryAddActivity deleting = Robolectric.buildActivity(JxcBasicDeliveryAddActivity.class, editIntent).setup().get();
        deleting.findViewById(R.id.txtDelete).performClick();
        confirm();
        BasicBackend.await(deleting::isFinishing);
        shadowOf(list).receiveResult(editIntent, shadowOf(deleting).getResultCode(), null);
        BasicBackend.await(() -> deliveryNames(list).size() == 2);
        assertNull(server.store.byId("productDeliveryTypes", saved.get("id")));
    }

    @Test
    public void depotsAreListedAddedWithAPersonInChargeFromTheStaffPickerEditedAndDeleted() {
        JxcBasicDepotsListActivity list = ProductScreensTest.openFromMenu(app, "fcloud-3-108", JxcBasicDepotsListActivity.class);
        StubServer server = BasicBackend.start();
        // The depot list starts with two depots, each shown with its admin.
        BasicBackend.await(() -> depotNames(list).equals(Arrays.asList("北京仓/张三", "上海仓/王经理")));

        list.findViewById(R.id.imbRight).performClick();
        Intent addIntent = shadowOf(list).getNextStartedActivityForResult().intent;
        JxcBasicDepotsAddActivity add = Robolectric.buildActivity(JxcBasicDepotsAddActivity.class, addIntent).setup().get();
        add.findViewById(R.id.btnRight).performClick();
        assertEquals("仓库名称不能为空", ShadowToast.getTextOfLatestToast());
        add.nameEdit.setText("广州仓");
        // The person in charge comes from the staff picker, which is built from the intent the
        // form asked to start.
        add.findViewById(R.id.txtPersonCharge1).performClick();
        Intent pickIntent = shadowOf(add).getNextStartedActivityForResult().intent;
        BasicGuserDepartActivity picker = Robolectric.buildActivity(BasicGuserDepartActivity.class, pickIntent).setup().get();
        ListView staff = picker.findViewById(R.id.lsvStaffRight);
        BasicBackend.await(() -> picker.allUsers != null && !picker.allUsers.isEmpty());
        // Finds 张三 among the picker's loaded users. The loop has no bound, so that user must be in
        // the list or the loop runs past its end.
        int position = 0;
        while (!"张三".equals(picker.allUsers.get(position).getFullname())) {
            position++;
        }
        staff.performItemClick(null, position, position);
        // Confirming sets the picker's result, and that result is forwarded with its data intent
        // so the form fills the admin fields.
        picker.findViewById(R.id.btnRight).performClick();
        shadowOf(add).receiveResult(pickIntent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        add.findViewById(R.id.btnRight).performClick();
        BasicBackend.await(add::isFinishing);
        shadowOf(list).receiveResult(addIntent, shadowOf(add).getResultCode(), null);
        BasicBackend.await(() -> depotNames(list).equals(Arrays.asList("北京仓/张三", "上海仓/王经理", "广州仓/张三")));
        JSONObject saved = server.store.first("basicDepots", "name", "广州仓");
        // Picking 张三 stores admin id 2 and that user's phone on the depot.
        assertEquals(Arrays.asList("2", "13800000002"), Arrays.asList(saved.getString("adminId"), saved.getString("adminPhone")));

        ((ListView) list.findViewById(R.id.listView)).performItemClick(null, 2, 2);
        Intent editIntent = shadowOf(list).getNextStartedActivityForResult().intent;
        JxcBasicDepotsAddActivity edit = Robolectric.buildActivity(JxcBasicDepotsAddActivity.class, editIntent).setup().get();
        // Only the remark changes, and the store record found by the saved id must carry it.
        edit.remarkEdit.setText("南方仓");
        edit.findViewById(R.id.btnRight).performClick();
        BasicBackend.await(edit::isFinishing);
        assertEquals("南方仓", server.store.byId("basicDepots", saved.get("id")).getString("remark"));

        // As with delivery types, deletion runs on a fresh form built from the edit intent,
        // because the edit form has finished.
        JxcBasicDepotsAddActivity deleting = Robolectric.buildActivity(JxcBasicDepotsAddActivity.class, editIntent).setup().get();
        deleting.findViewById(R.id.txtDelete).performClick();
        confirm();
        BasicBackend.await(deleting::isFinishing);
        shadowOf(list).receiveResult(editIntent, shadowOf(deleting).getResultCode(), null);
        BasicBackend.await(() -> depotNames(list).size() == 2);
        assertNull(server.store.byId("basicDepots", saved.get("id")));
    }
}
