/*
 * End-to-end Robolectric tests of the supplier, distributor and distributor-level screens against
 * BasicBackend. Each test opens a screen from the menu as a given user with Screens.openFromMenu,
 * moves into each follow-up screen with Screens.next, and uses Screens.finish to close it and read
 * its result code. List loads, searches and saves finish asynchronously, so every check on list
 * contents goes through BasicBackend.await instead of following a click directly. Counts are
 * measured against before, the size after the first load. A newly added row is expected at index
 * before, the end of the list.
 */
package com.gardarel.basiclib.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.gardarel.basiclib.R;
import com.gardarel.basiclib.app.App;
import com.gardarel.basiclib.model.Customer;
import com.gardarel.basiclib.model.DistributonLevel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import testsupport.BasicBackend;
import testsupport.Screens;

@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class SupplierDistributorScreensTest {

    /**
     * The element type isn't checked here; callers cast rows, for example to Customer, where they
     * read fields.
     */
    private static <T> List<T> rows(Activity list, int id) {
        return Screens.rows((ListView) list.findViewById(id));
    }

    /**
     * Sets the text in one step rather than through key events.
     */
    private static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Types the fields that suppliers and distributors need besides their name. */
    private static void fillContactAndBank(Activity form, String contact) {
        // The same contact name fills both the person in charge and the bank account holder.
        type(form, R.id.edtPersonCharge, contact);
        type(form, R.id.edtMobile, "13712345678");
        type(form, R.id.edtBankName, "中国银行南京分行");
        type(form, R.id.edtBankPerson, contact);
        type(form, R.id.edtBankNumber, "6217000099");
    }

    /** Taps the call and the SMS button of the first row; returns the number dialled. */
    private static String callAndText(Activity list, String number) {
        // Builds row 0 from the adapter, so its buttons can be clicked without the list being laid
        // out.
        ListView listView = list.findViewById(R.id.listView);
        View row = listView.getAdapter().getView(0, null, listView);
        row.findViewById(R.id.imgPhone).performClick();
        // Only the phone button asks for confirmation; the tel: intent starts once the dialog is
        // accepted.
        Screens.confirm();
        // getNextStartedActivity removes the intent it returns, so the SMS check reads the intent
        // that follows.
        assertEquals("tel:" + number, shadowOf(list).getNextStartedActivity().getDataString());
        row.findViewById(R.id.imgMsg).performClick();
        assertEquals("smsto:" + number, shadowOf(list).getNextStartedActivity().getDataString());
        return number;
    }

    @Test
    public void suppliersFromTheMenuAreSearchedCalledAddedShownEditedAndDeleted() {
        JxcBasicSupplyListActivity list = Screens.openFromMenu("zhangsan", "fcloud-3-103", JxcBasicSupplyListActivity.class);
        BasicBackend.await(() -> !rows(list, R.id.listView).isEmpty());
        int before = rows(list, R.id.listView).size();
        // After loading more until hasMore is false, the size must be unchanged, which shows the
        // first load already held every supplier.
        Screens.pull(list.refreshView, false);
        BasicBackend.await(() -> !list.hasMore);
        assertEquals(before, rows(list, R.id.listView).size());
        callAndText(list, "13900000003");

        list.rightButton3.performClick();
        JxcBasicSupplyAddActivity add = Screens.next(list, JxcBasicSupplyAddActivity.class);
        assertEquals("添加供应商", text(add, R.id.txtTitle));
        // Suppliers have no type row, unlike the distributor form, where linearCustomerType is
        // tapped to pick a level.
        assertEquals(View.GONE, add.customerTypeLayout.getVisibility());
        type(add, R.id.edtCustomerName, "南京电子公司");
        fillContactAndBank(add, "陈明");
        add.findViewById(R.id.btnRight).performClick();
        // A successful save closes the form with 6002, and the list then gains exactly one row.
        assertEquals(6002, Screens.finish(add));
        BasicBackend.await(() -> rows(list, R.id.listView).size() == before + 1);
        list.searchEdit.setText("南京");
        list.searchButton.performClick();
        // The search narrows the list to the one new supplier.
        BasicBackend.await(() -> rows(list, R.id.listView).size() == 1);
        list.searchEdit.setText("");
        // Clearing the text is enough to restore the full list; the search button isn't pressed
        // again.
        BasicBackend.await(() -> rows(list, R.id.listView).size() == before + 1);

        // The new supplier was appended, so it sits at index before.
        list.listView.performItemClick(null, before, 0);
        JxcBasicSupplyDetailActivity detail = Screens.next(list, JxcBasicSupplyDetailActivity.class);
        assertEquals("南京电子公司", detail.nameText.getText().toString());
        detail.moreButton.performClick();
        detail.actionPopup.getContentView().findViewById(R.id.linerUpdate).performClick();
        JxcBasicSupplyAddActivity edit = Screens.next(detail, JxcBasicSupplyAddActivity.class);
        assertEquals("修改供应商", text(edit, R.id.txtTitle));
        type(edit, R.id.edtCustomerName, "南京电子有限公司");
        edit.findViewById(R.id.btnRight).performClick();
        Screens.finish(edit);
        // After an edit the detail screen closes with 5001, and the renamed supplier keeps its
        // position in the list.
        assertEquals(5001, Screens.finish(detail));
        BasicBackend.await(() -> "南京电子有限公司".equals(((Customer) rows(list, R.id.listView).get(before)).getName()));

        list.listView.performItemClick(null, before, 0);
        JxcBasicSupplyDetailActivity again = Screens.next(list, JxcBasicSupplyDetailActivity.class);
        again.moreButton.performClick();
        again.actionPopup.getContentView().findViewById(R.id.linerDelete).performClick();
        // Deleting needs the confirmation dialog; the detail then closes with 6002 and the list
        // returns to its first size.
        Screens.confirm();
        assertEquals(6002, Screens.finish(again));
        BasicBackend.await(() -> rows(list, R.id.listView).size() == before);
    }

    @Test
    public void distributorsFromTheMenuAreAddedWithLevelAndAreaShownEditedAndDeleted() {
        JxcBasicDistributionListActivity list = Screens.openFromMenu("zhangsan", "fcloud-3-104", JxcBasicDistributionListActivity.class);
        assertEquals("分销商管理", text(list, R.id.txtTitle));
        BasicBackend.await(() -> !rows(list, R.id.listView).isEmpty());
        int before = rows(list, R.id.listView).size();
        callAndText(list, "13900000004");

        list.findViewById(R.id.imbRight).performClick();
        JxcBasicDistributionAddActivity add = Screens.next(list, JxcBasicDistributionAddActivity.class);
        assertEquals("添加分销商", text(add, R.id.txtTitle));
        type(add, R.id.edtCustomerName, "华东分销中心");
        fillContactAndBank(add, "林峰");
        add.findViewById(R.id.btnRight).performClick();
        // Saving is refused until a level is chosen, even though every text field is filled.
        assertEquals("请选择分销商等级", ShadowToast.getTextOfLatestToast());
        add.findViewById(R.id.linearCustomerType).performClick();
        JxcBasicDistributorLevelActivity levels = Screens.next(add, JxcBasicDistributorLevelActivity.class);
        BasicBackend.await(() -> levels.adapter.getCount() > 1);
        // Row 1 of the level list is the level the form then shows.
        levels.levelList.performItemClick(null, 1, 0);
        // Finishing the level screen hands the chosen level back to the add form.
        Screens.finish(levels);
        assertEquals("二级分销商", text(add, R.id.txtCustomerType));
        type(add, R.id.edtCustomerAreaName, "华东");
        add.findViewById(R.id.btnRight).performClick();
        assertEquals(6002, Screens.finish(add));
        BasicBackend.await(() -> rows(list, R.id.listView).size() == before + 1);
        list.searchEdit.setText("华北");
        list.findViewById(R.id.imbSearch).performClick();
        BasicBackend.await(() -> rows(list, R.id.listView).size() == 1);
        // The SMS layout stays hidden while the list shows search results.
        assertEquals(View.GONE, list.smsLayout.getVisibility());
        list.searchEdit.setText("");
        BasicBackend.await(() -> rows(list, R.id.listView).size() == before + 1);

        // One ListView reference serves both later taps, since the list screen stays open
        // throughout.
        ListView listView = list.findViewById(R.id.listView);
        listView.performItemClick(null, before, 0);
        JxcBasicDistributionDetailActivity detail = Screens.next(list, JxcBasicDistributionDetailActivity.class);
        assertEquals("二级分销商", detail.customerTypeView.getText().toString());
        assertEquals("华东", detail.distributionAreaView.getText().toString());
        detail.moreButton.performClick();
        detail.morePopup.getContentView().findViewById(R.id.linerUpdate).performClick();
        JxcBasicDistributionAddActivity edit = Screens.next(detail, JxcBasicDistributionAddActivity.class);
        type(edit, R.id.edtPersonCharge, "林涛");
        edit.findViewById(R.id.btnRight).performClick();
        Screens.finish(edit);
        // This detail's result code isn't checked; the list change below is what counts.
        Screens.finish(detail);
        BasicBackend.await(() -> "林涛".equals(((Customer) rows(list, R.id.listView).get(before)).getPsersoncharge()));
        assertEquals("二级分销商", ((Customer) rows(list, R.id.listView).get(before)).getDistributionLevelName());

        listView.performItemClick(null, before, 0);
        JxcBasicDistributionDetailActivity again = Screens.next(list, JxcBasicDistributionDetailActivity.class);
        again.moreButton.performClick();
        again.morePopup.getContentView().findViewById(R.id.linerDelete).performClick();
        Screens.confirm();
        assertEquals(6002, Screens.finish(again));
        BasicBackend.await(() -> rows(list, R.id.listView).size() == before);
    }

    @Test
    public void asACustomerPickerTheDistributionListReturnsTheTappedCustomer() {
        BasicBackend.login(RuntimeEnvironment.getApplication(), "zhangsan");
        // The type 2 and slip 1 extras make the distribution list act as a customer picker with
        // its own title.
        Intent intent = new Intent().putExtra("type", 2).putExtra("slip", 1);
        JxcBasicDistributionListActivity list = Robolectric.buildActivity(JxcBasicDistributionListActivity.class, intent).setup().get();
        assertEquals("客户管理", text(list, R.id.txtTitle));
        BasicBackend.await(() -> !rows(list, R.id.listView).isEmpty());
        ((ListView) list.findViewById(R.id.listView)).performItemClick(null, 0, 0);
        // Tapping a row sets result 1111 with the tapped Customer as a serializable extra.
        assertEquals(1111, shadowOf(list).getResultCode());
        assertEquals("东城超市", ((Customer) shadowOf(list).getResultIntent().getSerializableExtra("customer_data ")).getName());
    }

    @Test
    public void levelsAreListedAddedAndDeletedAndAWrongDiscountOrAnEmptyNameIsRefused() {
        JxcBasicDistributorLevelActivity levels = Screens.openFromMenu("zhangsan", "fcloud-3-105", JxcBasicDistributorLevelActivity.class);
        BasicBackend.await(() -> levels.adapter.getCount() > 0);
        int before = levels.adapter.getCount();
        View first = levels.adapter.getView(0, null, levels.levelList);
        // The discount is shown right-aligned in three characters: 80 shows as 80%, and 5 as two
        // spaces then 5%.
        assertEquals("80%", ((TextView) first.findViewById(R.id.txtDiscount)).getText().toString());

        levels.addButton.performClick();
        JxcBasicDistributorAddLevelActivity add = Screens.next(levels, JxcBasicDistributorAddLevelActivity.class);
        // The name is checked first: an empty form is refused on the name before any discount
        // check.
        add.saveButton.performClick();
        assertEquals("分销商级别不能为空", ShadowToast.getTextOfLatestToast());
        type(add, R.id.edtRank, "三级分销商");
        type(add, R.id.edtDiscount, "120");
        add.saveButton.performClick();
        // 120 is over 100 and is refused; 5 is then accepted.
        assertEquals("折扣请输入不超过100的整数", ShadowToast.getTextOfLatestToast());
        type(add, R.id.edtDiscount, "5");
        add.saveButton.performClick();
        assertEquals(6002, Screens.finish(add));
        BasicBackend.await(() -> levels.adapter.getCount() == before + 1);
        View added = levels.adapter.getView(before, null, levels.levelList);
        assertEquals("  5%", ((TextView) added.findViewById(R.id.txtDiscount)).getText().toString());

        // Levels are deleted by long-click; the listener is called directly with the row view
        // built above.
        levels.levelList.getOnItemLongClickListener().onItemLongClick(levels.levelList, added, before, 0);
        Screens.confirm();
        BasicBackend.await(() -> levels.adapter.getCount() == before);
        for (DistributonLevel level : levels.levels) {
            assertFalse(level.getLevelName().equals("三级分销商"));
        }
        // Checks the backend store too: the levels saved for erpId 100 are back to the first
        // count, so the delete reached the store and not just the adapter.
        assertEquals(before, BasicBackend.start().store.find("erpDistributionLevels",
                row -> row.getString("erpId").equals("100")).size());
    }
}
