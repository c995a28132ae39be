/*
 * Lets the user pick a warehouse from a paged list and, unless hidden, open a screen that adds
 * one. initData binds the views, sets up pull-to-refresh at both ends, decides whether to show the
 * add button, creates the adapter and loads the first page. loadDepots posts pageIndex with a page
 * size of 10 together with the session user's ERP id and user id, and DepotsLoadCallback receives
 * the request tag. When an activity returns with result code 6002, pageIndex is reset to 0 and the
 * list reloads.
 */
package com.gardarel.basiclib.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;

import com.gardarel.basiclib.BasicConfig;
import com.gardarel.basiclib.R;
import com.gardarel.basiclib.model.Depots;
import com.gardarel.basiclib.util.UserSession;
import com.gardarel.mobilelib.base.BaseDataAdapter;
import com.gardarel.mobilelib.base.BerActivity;
import com.gardarel.mobilelib.util.basic.EmptyCheck;
import com.gardarel.mobilelib.util.http.HttpRequester;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JxcSelectDepotsActivity extends BerActivity {
	PullToRefreshScrollView refreshView;
	private ListView listView;
	private ImageButton addButton;

	BaseDataAdapter<Depots> adapter;

	/**
	 * Sent as currentPage; it is set back to 0 before a reload after an add.
	 */
	int pageIndex = 0;
	boolean hasMore = true;
	private List<Depots> depotsList = new ArrayList<Depots>();

	@Override
	protected void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
	}

	@Override
	public void initData() {
		setContentView(R.layout.jxc_select_activity);
		refreshView = (PullToRefreshScrollView) findViewById(R.id.scllTop);
		listView = (ListView) findViewById(R.id.lsvSelect);

		addButton = (ImageButton) findViewById(R.id.imbRight);

		initFields();

		// Any non-empty "hidden" extra hides the add button; INVISIBLE still keeps its space in
		// the title bar.
		if (EmptyCheck.isNotEmpty(this.getStringExtra("hidden")))
			addButton.setVisibility(View.INVISIBLE);
		else
			addButton.setImageResource(R.mipmap.icon_head_add_white);

        setupTitleBar(R.string.select_depots, 0, null, null);
		adapter = new DepotsAdapter(this, this, R.layout.select_list_item);
		listView.setAdapter(adapter);

		loadDepots("1");

		listView.setOnItemClickListener(new DepotsItemClickListener2(this));

		//添加仓库按钮
        addButton.setOnClickListener(new DepotsAddClickListener2(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the result code is checked, so any returning activity that sets 6002 triggers a
		// reload of page 0, whatever the request code.
		if(resultCode == 6002){
			pageIndex = 0;
			loadDepots("1");
		}
	}

	void loadDepots(String requestTag) {
		HttpRequester httpRequester = HttpRequester.getInstance(activity);
		String url = BasicConfig.ERP_URL + "/depots/find_for_page";
		Map<String, Object> params = new HashMap<String, Object>();

		params.put("currentPage", pageIndex);
		params.put("pageSize", 10);
		params.put("erpId", UserSession.getUser(context).getErpId());
		// Besides the ERP id, the user id is sent as well, so results can be narrowed to that
		// user.
		params.put("userId", UserSession.getUser(context).getId());

		httpRequester.post(url, params, new DepotsLoadCallback(this, this,requestTag));
	}

	private void initFields() {
		refreshView.setMode(PullToRefreshBase.Mode.BOTH);
		refreshView.setMeasureWithLargestChildEnabled(true);
		refreshView.setOnRefreshListener(new DepotsRefreshListener2(this));
	}

}
