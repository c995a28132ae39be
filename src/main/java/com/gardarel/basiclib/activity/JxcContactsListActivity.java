/*
 * Shows the contacts from the sales service as a list the user picks from, with pull-to-refresh
 * and load-more. initData binds the views, sets the title, creates the adapter and then requests
 * the first page through loadContacts. The refresh and load-more gestures are handed to listener
 * classes through setupPullToRefresh, and item clicks go to ContactsItemClickListener.
 * loadContacts posts pageIndex, which is not declared here and so comes from BaseActivity, with a
 * fixed page size, and ContactsListCallback receives the request tag.
 */
package com.gardarel.basiclib.activity;

import android.widget.TextView;

import com.gardarel.basiclib.BasicConfig;
import com.gardarel.basiclib.R;
import com.gardarel.basiclib.app.BaseActivity;
import com.gardarel.basiclib.model.Contacts;
import com.gardarel.basiclib.util.UserSession;
import com.gardarel.mobilelib.base.BaseDataAdapter;
import com.gardarel.mobilelib.util.http.HttpRequester;
import com.gardarel.mobilelib.util.ui.PullRefreshUtils;
import com.gardarel.mobilelib.view.MyListView;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//选择联系人
public class JxcContactsListActivity extends BaseActivity {
    PullToRefreshScrollView refreshView;
    private MyListView listView;
    private TextView titleView7;

    BaseDataAdapter<Contacts> adapter;

    /**
     * Separate from any flag in the superclass; this class only declares and never reads it.
     */
    boolean hasMore2 = true;
    private List<Contacts> contactsList = new ArrayList<Contacts>();

    public static final int selectContactRequestCode = 4001;


    @Override
    public void initData() {
        setContentView(R.layout.activity_jxc_contacts_list);
        refreshView = (PullToRefreshScrollView) findViewById(R.id.scollRefresh);
        listView = (MyListView) findViewById(R.id.lsvContacts);
        titleView7 = (TextView) findViewById(R.id.txtTitle);

        setupTitleBar("选择联系人", null, null, null);

        adapter = new ContactsListAdapter(this, context, R.layout.jxc_contacts_list_item);
        // The request is started before the adapter is set on the list; both happen in the same
        // initData call.
        loadContacts("1");
        listView.setAdapter(adapter);
        // Two listeners are registered: the first is for pull-down refresh and the second for
        // pull-up loading of the next page.
        setupPullToRefresh(refreshView, new ContactsRefreshListener(this), new ContactsLoadMoreListener(this));

        listView.setOnItemClickListener(new ContactsItemClickListener(this));
    }

    /**
     * Created while the activity object is being built, before initData runs.
     */
    PullRefreshUtils.ViewListener refreshCallback = new ContactsReloadListener(this);

    public void loadContacts(String requestTag) {
        HttpRequester httpRequester = HttpRequester.getInstance(activity);
        String url = BasicConfig.SALES_URL + "/linkman/query_linkman_list";
        Map<String, Object> params = new HashMap<String, Object>();

        params.put("currentPage", pageIndex);
        // Contacts are fetched 20 per page.
        params.put("pageSize", 20);
        params.put("erpId", UserSession.getUser(activity).getErpId());

        httpRequester.post(url, params, new ContactsListCallback(this, activity, requestTag));
    }


}
