/*
 * Home screen of the basic module: initData inflates the layout, sets the title and has MenuUtils
 * fill the list with the menus under the codes "fcloud-1" and "fcloud-2-100"; onCreate only
 * delegates to the superclass.
 */
package com.gardarel.basiclib.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.gardarel.basiclib.R;
import com.gardarel.basiclib.menu.MenuUtils;
import com.gardarel.mobilelib.base.BerActivity;

/**
 * 基础模块首页
 *
 */
public class BasicMianActivity extends BerActivity {
	private ListView listView ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initData() {
		setContentView(R.layout.base_main_activity);
		setupTitleBar(R.string.base_basis_titile, 0, null, null);
		listView = (ListView) findViewById(R.id.listBase);
		MenuUtils.showMenuList(activity, listView, "fcloud-1", "fcloud-2-100");
	}
}
