/*
 * Robolectric tests of the settlement account screens against a stub backend. They cover paging
 * and pull-to-refresh on the list, and adding, editing and deleting an account through the add and
 * detail screens. They also cover deleting an account the server no longer has, and picker mode
 * returning the chosen account. The tests start or log in to BasicBackend and open screens through
 * the Screens helpers. They wait with BasicBackend.await for the asynchronous answers before
 * asserting, so each wait's condition is what proves a request has finished.
 */
package com.gardarel.basiclib.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.gardarel.basiclib.R;
import com.gardarel.basiclib.app.App;
import com.gardarel.basiclib.model.Account;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.TimeUnit;

import stubserver.ErpModule;
import stubserver.Json;
import stubserver.Store;
import stubserver.StubServer;
import testsupport.BasicBackend;
import testsupport.Screens;

@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class AccountScreensTest {

    /**
     * The Account rows the list view currently shows, as the Screens helper reads them from its
     * adapter.
     */
    private List<Account> rows(JxcBasicAccountListActivity list) {
        return Screens.rows(list.listView);
    }

    /**
     * Builds a fresh view for the position through the adapter and reads the fill colour of its
     * card's GradientDrawable.
     */
    private static int cardColour(JxcBasicAccountListActivity list, int position) {
        GradientDrawable card = (GradientDrawable) list.adapter.getView(position, null, list.listView)
                .findViewById(R.id.base_account_ll).getBackground();
        return card.getColor().getDefaultColor();
    }

    @Test
    public void theMenuListsTheAccountsPagedAndReloadsOnAPullDown() {
        // Twenty accounts of type 12 are added beside the backend's own. The later counts show two
        // other accounts exist, so 22 are expected in all, with 20 on the first page.
        Store store = BasicBackend.start().store;
        for (int i = 0; i < 20; i++) {
            JSONObject account = new JSONObject();
            account.put("name", "备用户" + i);
            account.put("accountNo", "62220000000000" + (1000 + i));
            account.put("accountTypeNid", "12");
            account.put("erp_id", "100");
            store.save("erpAccounts", account);
        }
        JxcBasicAccountListActivity list = Screens.openFromMenu("admin", "fcloud-3-101", JxcBasicAccountListActivity.class);
        BasicBackend.await(() -> rows(list).size() == 20);
        assertEquals("工商银行", rows(list).get(0).getAccountType().getName());
        // Rows 0 and 1 are expected to have two different fixed card colours.
        assertEquals(0xFFF3BF2E, cardColour(list, 0));
        assertEquals(0xFF608BD3, cardColour(list, 1));

        // A pull-up loads the next page, so the 20 rows plus the 2 remaining accounts make 22.
        Screens.pull(list.scrollView, false);
        BasicBackend.await(() -> rows(list).size() == 22);
        // Another pull-up reaches the end. Waiting for hasMore to be false confirms the list knows
        // there are no further pages.
        Screens.pull(list.scrollView, false);
        BasicBackend.await(() -> !list.hasMore);
        Screens.pull(list.scrollView, false);
        // With no more pages, a further pull only shows a toast. The main looper is idled 500 ms
        // so it appears, and the row count stays at 22.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertEquals("没有更多数据了", ShadowToast.getTextOfLatestToast());
        assertEquals(22, rows(list).size());

        // Once the 20 seeded accounts are removed, a pull-down reloads from the first page. That
        // leaves the 2 other accounts and sets hasMore back to true.
        store.table("erpAccounts").removeIf(a -> a.getString("name").startsWith("备用户"));
        Screens.pull(list.scrollView, true);
        BasicBackend.await(() -> rows(list).size() == 2);
        assertTrue(list.hasMore);
    }

    @Test
    public void aPullAnsweredWithoutAnAccountListEndsThePull() {
        StubServer server = BasicBackend.start();
        JxcBasicAccountListActivity list = Screens.openFromMenu("admin", "fcloud-3-101", JxcBasicAccountListActivity.class);
        BasicBackend.await(() -> !rows(list).isEmpty());
        // The paging route is replaced with one that answers an empty JSON object, which has no
        // account list in it.
        server.route("/erp-web/account/find_for_page", r -> Json.ok(new JSONObject()));
        try {
            Screens.pull(list.scrollView, true);
            BasicBackend.await(() -> list.scrollView.getVisibility() == View.GONE);
        } finally {
            // Re-registering the ErpModule routes in finally restores the real paging answer even
            // if the wait above times out.
            new ErpModule().register(server);
        }
        // The pull's "refreshing" header is gone again, so the list can be pulled once more.
        assertEquals(View.GONE, list.scrollView.getChildAt(0).getVisibility());
    }

    @Test
    public void anAccountIsAddedWithItsTypeShownEditedAndDeleted() {
        JxcBasicAccountListActivity list = Screens.openFromMenu("admin", "fcloud-3-101", JxcBasicAccountListActivity.class);
        BasicBackend.await(() -> !rows(list).isEmpty());
        // The current row count; the new account is expected to be appended at this index.
        int before = rows(list).size();

        list.findViewById(R.id.imbRight).performClick();
        JxcBasicAccountAddActivity add = Screens.next(list, JxcBasicAccountAddActivity.class);
        ((TextView) add.findViewById(R.id.edtName)).setText("工资户");
        ((TextView) add.findViewById(R.id.edtAccountNo)).setText("6222021234567890123");
        ((TextView) add.findViewById(R.id.edtAccountName)).setText("王经理");
        add.findViewById(R.id.btnRight).performClick();
        // Saving before an account type is picked is refused with this toast.
        assertEquals("请选择账户类型", ShadowToast.getTextOfLatestToast());
        add.findViewById(R.id.linearAccountType).performClick();
        BasicBackend.await(() -> !add.accountTypes.isEmpty());
        // Picks the entry at index 4 of the type dialog, which is expected to show as 农业银行 and be
        // saved with type nid 13.
        Screens.pickFromDialog(4);
        assertEquals("农业银行", add.accountTypeText.getText().toString());
        add.findViewById(R.id.btnRight).performClick();
        // The add screen is expected to finish with result code 6002, the same code the delete
        // path returns below.
        assertEquals(6002, Screens.finish(add));
        BasicBackend.await(() -> rows(list).size() == before + 1);
        Account added = rows(list).get(before);
        assertEquals("13", added.getAccountTypeNid());

        list.listView.performItemClick(null, before, 0);
        JxcBasicAccountDetailActivity detail = Screens.next(list, JxcBasicAccountDetailActivity.class);
        assertEquals("6222021234567890123", detail.numberView.getText().toString());
        assertEquals("农业银行", detail.typeView.getText().toString());
        detail.moreButton.performClick();
        // The update entry of the popup reopens the add screen in edit mode, as its title shows.
        detail.popupWindow.getContentView().findViewById(R.id.linerUpdate).performClick();
        JxcBasicAccountAddActivity edit = Screens.next(detail, JxcBasicAccountAddActivity.class);
        assertEquals("编辑结算账户", ((TextView) edit.findViewById(R.id.txtTitle)).getText().toString());
        ((TextView) edit.findViewById(R.id.edtName)).setText("工资专户");
        edit.findViewById(R.id.btnRight).performClick();
        Screens.finish(edit);
        Screens.finish(detail);
        // After the edit and detail screens close, the list is expected to show the renamed
        // account at the same position.
        BasicBackend.await(() -> "工资专户".equals(rows(list).get(before).getName()));

        list.listView.performItemClick(null, before, 0);
        JxcBasicAccountDetailActivity again = Screens.next(list, JxcBasicAccountDetailActivity.class);
        again.moreButton.performClick();
        again.popupWindow.getContentView().findViewById(R.id.linerDelete).performClick();
        // Delete asks for confirmation, and the account is removed only after Screens.confirm.
        Screens.confirm();
        assertEquals(6002, Screens.finish(again));
        BasicBackend.await(() -> rows(list).size() == before);
    }

    @Test
    public void anAccountDeletedMeanwhileKeepsTheDetailOpenWithTheServersWord() {
        // The detail screen is built directly for an account id the backend has no record of. The
        // delete is answered with the server's message, and the screen is expected to stay open.
        BasicBackend.login(org.robolectric.RuntimeEnvironment.getApplication(), "admin");
        Account gone = new Account();
        gone.setId("999");
        Intent intent = new Intent().putExtra("intent_data", gone);
        JxcBasicAccountDetailActivity detail = Robolectric.buildActivity(JxcBasicAccountDetailActivity.class, intent).setup().get();
        detail.deleteAccount();
        BasicBackend.await(() -> "记录不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(detail.isFinishing());
    }

    @Test
    public void inPickerModeATapReturnsTheAccount() {
        BasicBackend.login(org.robolectric.RuntimeEnvironment.getApplication(), "admin");
        // account_status 1 opens the list as a picker. The add button is hidden, and tapping a row
        // returns that Account with result code 40001.
        Intent intent = new Intent().putExtra("account_status", 1);
        JxcBasicAccountListActivity list = Robolectric.buildActivity(JxcBasicAccountListActivity.class, intent).setup().get();
        BasicBackend.await(() -> !rows(list).isEmpty());
        assertFalse(list.addButton.isShown());
        list.listView.performItemClick(null, 1, 0);
        assertEquals(40001, shadowOf(list).getResultCode());
        assertEquals("收款户", ((Account) shadowOf(list).getResultIntent().getSerializableExtra("account")).getName());
    }
}
