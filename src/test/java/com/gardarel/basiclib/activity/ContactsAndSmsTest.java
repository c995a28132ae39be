/*
 * Robolectric tests of paging through the contacts list and returning a tapped contact, and of the
 * SMS screen sending to every picked customer. Pulls are simulated with raw touch events on the
 * PullToRefreshScrollView. A pull counts as finished once its footer is hidden again.
 */
package com.gardarel.basiclib.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.gardarel.basiclib.R;
import com.gardarel.basiclib.app.App;
import com.gardarel.basiclib.model.Contacts;
import com.gardarel.basiclib.model.Customer;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import testsupport.BasicBackend;

@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class ContactsAndSmsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** A finger drawn up the list scrolled to its end. */
    private static void pullUp(PullToRefreshScrollView view) {
        // Scrolls the content to its end first, so the down-then-up motion from y 900 to y 100
        // counts as a pull from the bottom.
        view.getChildAt(1).scrollTo(0, 100000);
        long now = SystemClock.uptimeMillis();
        view.onInterceptTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 900, 0));
        view.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 100, 0));
    }

    /** The pull's "refreshing" footer is gone again. */
    private static boolean refreshed(PullToRefreshScrollView view) {
        return view.getChildAt(2).getVisibility() == View.GONE;
    }

    @Test
    public void contactsPageUntilTheLastPageAndATapReturnsTheContact() {
        BasicBackend.login(app, "admin");
        JxcContactsListActivity list = Robolectric.buildActivity(JxcContactsListActivity.class).setup().get();
        // The first page holds 20 contacts.
        BasicBackend.await(() -> list.adapter.getCount() == 20);

        pullUp(list.refreshView);
        // The second pull adds 5 more, for 25 in all.
        BasicBackend.await(() -> list.adapter.getCount() == 25 && refreshed(list.refreshView));
        pullUp(list.refreshView);
        BasicBackend.await(() -> refreshed(list.refreshView));
        // The third pull finds nothing more. Resetting the toasts then means the next assertion
        // only sees the toast of the following pull.
        ShadowToast.reset();
        pullUp(list.refreshView);
        // The main looper is idled 600 ms so the no-more-data toast is shown before it is read.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        assertEquals(app.getString(R.string.no_more_data), ShadowToast.getTextOfLatestToast());
        assertEquals(2, list.pageIndex);

        ((ListView) list.findViewById(R.id.lsvContacts)).performItemClick(null, 24, 0);
        // Row 24, the last contact loaded, is returned with result code 4001.
        assertEquals(4001, shadowOf(list).getResultCode());
        assertEquals("程先生", ((Contacts) shadowOf(list).getResultIntent().getSerializableExtra("contacts_data")).getFullname());
    }

    private static Customer customer(String person, String telephone) {
        Customer customer = new Customer();
        customer.setPsersoncharge(person);
        customer.setTelephone(telephone);
        return customer;
    }

    @Test
    public void thePickedCustomersAllGetTheSms() {
        ArrayList<Customer> customers = new ArrayList<>();
        customers.add(customer("陈先生", "13900000001"));
        customers.add(customer("林先生", "13900000002"));
        customers.add(customer("黄先生", "13900000003"));
        // ntype 1 and the list of three customers open the SMS screen with these recipients.
        Intent intent = new Intent(app, SmsSendListActivity.class).putExtra("ntype", 1).putExtra("listSms", customers);
        SmsSendListActivity sms = Robolectric.buildActivity(SmsSendListActivity.class, intent).setup().get();

        // Select-all and then send: the SENDTO intent's smsto URI lists each telephone in list
        // order, each followed by a semicolon.
        sms.findViewById(R.id.linearSelectAll).performClick();
        sms.findViewById(R.id.btnRight).performClick();

        Intent sent = shadowOf(sms).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sent.getAction());
        assertEquals("smsto:13900000001;13900000002;13900000003;", sent.getData().toString());
    }
}
