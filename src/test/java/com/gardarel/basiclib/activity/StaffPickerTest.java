/*
 * Robolectric tests that open the staff picker from a test page in single-pick and multi-pick mode
 * and check what the page receives back. Each test builds the test page and calls openPicker,
 * which logs in as admin, clicks a page button, builds the picker from the intent that click
 * queued and narrows the list to one sub-department. The test then taps rows, and confirmBackTo
 * hands the picker's result to the page with receiveResult, because the two activities are built
 * separately and nothing else delivers it.
 */
package com.gardarel.basiclib.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.gardarel.basiclib.R;
import com.gardarel.basiclib.app.App;
import com.gardarel.basiclib.model.Guser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

import testsupport.BasicBackend;

@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class StaffPickerTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The test page's button opens the picker; it shows all staff, then a tap on the first department's first
     * sub-department shows that one's staff.
     */
    private BasicGuserDepartActivity openPicker(BasicTestActivity test, int button) {
        BasicBackend.login(app, "admin");
        test.findViewById(button).performClick();
        // Peeking leaves the request queued, so confirmBackTo can later take it and reply with its
        // request code.
        Intent intent = shadowOf(test).peekNextStartedActivityForResult().intent;
        BasicGuserDepartActivity picker = Robolectric.buildActivity(BasicGuserDepartActivity.class, intent).setup().get();
        // When selectType is 2 the staff adapter has one extra leading row (the multi-pick test
        // reads it at position 0), so every expected count rises by one: 5 staff show as 6 rows.
        int header = picker.selectType == 2 ? 1 : 0;
        // Waits for the department adapter and the whole staff list before touching the tree,
        // since both load asynchronously.
        BasicBackend.await(() -> picker.deptAdapter != null && picker.staffAdapter.getCount() == 5 + header);
        ExpandableListView departs = picker.findViewById(R.id.lsvStaffLeft);
        // With only group 1 expanded, flat position 0 is group 0, 1 is group 1 and 2 is group 1's
        // first child.
        departs.expandGroup(1);
        departs.performItemClick(null, 2, 0);
        // That sub-department has two staff, so the list drops to 2 rows, or 3 with the header.
        BasicBackend.await(() -> picker.staffAdapter.getCount() == 2 + header);
        return picker;
    }

    /**
     * Reads through the adapter, so a position counts the header row when there is one.
     */
    private static String name(BasicGuserDepartActivity picker, int position) {
        return picker.staffAdapter.getItem(position).getFullname();
    }

    private static void confirmBackTo(BasicTestActivity test, BasicGuserDepartActivity picker) {
        // The confirm button sets the picker's result code and data, which are then replayed into
        // the test page.
        picker.findViewById(R.id.btnRight).performClick();
        ShadowActivity shadow = shadowOf(picker);
        // Taking the request that openPicker peeked gives receiveResult the right request code for
        // the page's onActivityResult.
        shadowOf(test).receiveResult(shadowOf(test).getNextStartedActivityForResult().intent,
                shadow.getResultCode(), shadow.getResultIntent());
    }

    @Test
    public void aSinglePickReturnsTheStaffMember() {
        BasicTestActivity test = Robolectric.buildActivity(BasicTestActivity.class).setup().get();
        BasicGuserDepartActivity picker = openPicker(test, R.id.btnGuserSingle);
        assertEquals("负责人", picker.title);

        ((ListView) picker.findViewById(R.id.lsvStaffRight)).performItemClick(null, 1, 0);
        // The last entry of departs is the selected-staff group, whose name carries the count.
        assertEquals("已选员工(1)", picker.departs.get(picker.departs.size() - 1).getName());
        confirmBackTo(test, picker);

        // Without a header, position 1 is the second staff member of the sub-department.
        assertEquals("孙丽", test.singleResult.getFullname());
    }

    @Test
    public void aMultiPickReturnsEveryStaffMemberSelected() {
        BasicTestActivity test = Robolectric.buildActivity(BasicTestActivity.class).setup().get();
        BasicGuserDepartActivity picker = openPicker(test, R.id.btnGuserMutil);
        assertEquals("全选", name(picker, 0));

        ((ListView) picker.findViewById(R.id.lsvStaffRight)).performItemClick(null, 0, 0);
        // Tapping the header row selects every staff member in the current list, so both come
        // back.
        confirmBackTo(test, picker);

        List<String> names = new ArrayList<>();
        for (Guser user : test.multiResult) {
            names.add(user.getFullname());
        }
        // The names come back in list order.
        assertEquals("[赵敏, 孙丽]", names.toString());
    }
}
