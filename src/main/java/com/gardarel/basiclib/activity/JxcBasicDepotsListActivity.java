/*
 * Shows the current ERP's depots in a pull-to-refresh list, loading them from a paged server
 * endpoint 20 records at a time. initData builds the views and wires separate listener classes for
 * add, back, item tap and refresh. It then attaches a DepotsListAdapter and requests the first
 * page. loadDepots posts currentPage, a fixed page size and the session user's erpId, and hands
 * this activity and a load status to DepotsListCallback. Coming back from the add screen with
 * RESULT_REFRESH resets the page to 0 and reloads.
 */
package com.gardarel.basiclib.activity;

import android.content.Intent;
import android.net.Uri;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.gardarel.basiclib.BasicConfig;
import com.gardarel.basiclib.R;
import com.gardarel.basiclib.model.Depots;
import com.gardarel.basiclib.util.UserSession;
import com.gardarel.mobilelib.base.BaseDataAdapter;
import com.gardarel.mobilelib.base.BerActivity;
import com.gardarel.mobilelib.util.http.HttpRequester;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JxcBasicDepotsListActivity extends BerActivity {
    /**
     * Created eagerly, so it is never null before the first page arrives.
     */
    private List<Depots> depots = new ArrayList<>() ;
    BaseDataAdapter<Depots> adapter;
    /**
     * Starts at 0 and is sent as the currentPage parameter; onActivityResult puts it back to 0
     * before a full reload.
     */
    int currentPage = 0;
    boolean hasNextPage = true;
    /**
     * onActivityResult reloads only when this request code comes back together with
     * JxcBasicDepotsAddActivity.RESULT_REFRESH.
     */
    public static final int REQUEST_ADD_DEPOT = 5001;


    ImageButton addButton;
    ImageButton backButton;
    TextView titleView;
    ListView depotListView;
    PullToRefreshScrollView refreshScrollView;

    @Override
    public void initData() {
        setContentView(R.layout.basic_manage_activity);

        addButton = (ImageButton) findViewById(R.id.imbRight);
        backButton = (ImageButton) findViewById(R.id.imbBack);
        titleView = (TextView) findViewById(R.id.txtTitle);
        depotListView = (ListView) findViewById(R.id.listView);
        refreshScrollView = (PullToRefreshScrollView) findViewById(R.id.pullScrollview);

        addButton.setOnClickListener(new DepotsAddClickListener(JxcBasicDepotsListActivity.this));
        backButton.setOnClickListener(new DepotsListBackClickListener(this));
        addButton.setImageResource(R.mipmap.icon_head_add);

        titleView.setText(R.string.base_storehouse_manage);
        initFields();
        adapter = new DepotsListAdapter(this, JxcBasicDepotsListActivity.this, R.layout.basic_manage_item);
        depotListView.setAdapter(adapter);

        // Requests page currentPage, which is 0 here, with status "1", the same status used for
        // the reload after adding a depot.
        loadDepots("1");
        backButton.setImageResource(R.mipmap.icon_go_histyory);

    }

    private void initFields() {

        depotListView.setOnItemClickListener(new DepotsItemClickListener(JxcBasicDepotsListActivity.this));

        // BOTH turns on the pull-down and pull-up gestures, and DepotsRefreshListener handles
        // both.
        refreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);
        refreshScrollView
                .setMeasureWithLargestChildEnabled(true);
        refreshScrollView.setOnRefreshListener(new DepotsRefreshListener(this));
    }
    void loadDepots(String loadstatus){
        //doPost
        HttpRequester hr = HttpRequester.getInstance(activity);
        String url = BasicConfig.ERP_URL + "/depots/find_for_page";
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("currentPage", currentPage);
        param.put("pageSize", 20);
        param.put("erpId", UserSession.getUser(activity).getErpId());
        // The post runs asynchronously and this method changes neither depots nor currentPage; the
        // callback receives loadstatus unchanged.
        hr.post(url, param, new DepotsListCallback(JxcBasicDepotsListActivity.this,this, loadstatus));

    }
    /**
     * ACTION_DIAL with a tel: URI opens the dialer with the number filled in, without placing the
     * call.
     */
    final void callPhone(String phone) {
        Uri uri = Uri.parse("tel:" + phone);
        Intent it = new Intent(Intent.ACTION_DIAL, uri);
        startActivity(it);
    }

    /**
     * ACTION_SENDTO with an smsto: URI opens a message composer addressed to the number.
     */
    final void sendSms(String phone) {
        Uri uri = Uri.parse("smsto:" + phone);
        Intent it = new Intent(Intent.ACTION_SENDTO, uri);
        startActivity(it);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_ADD_DEPOT && resultCode == JxcBasicDepotsAddActivity.RESULT_REFRESH) {
            currentPage=0;
            loadDepots("1");
        }
    }

}
