/*
 * Lets the user pick a product category from a two-level expandable list that they can search.
 * initData binds the list, search box and button, sets the title, starts the category request and
 * then attaches the child-click, search and clear listeners. The request goes to the product
 * service's category list endpoint with an empty parameter map, and CategoryLoadCallback receives
 * its response. Both list fields are created empty when the activity is built.
 */
package com.gardarel.basiclib.activity;

import android.os.Handler;
import android.widget.ExpandableListView;
import android.widget.ImageButton;

import com.gardarel.basiclib.BasicConfig;
import com.gardarel.basiclib.R;
import com.gardarel.basiclib.adapter.CategoryListAdapter;
import com.gardarel.basiclib.model.Category;
import com.gardarel.mobilelib.base.BerActivity;
import com.gardarel.mobilelib.util.http.HttpRequester;
import com.gardarel.mobilelib.util.log.LogUtils;
import com.gardarel.mobilelib.view.ClearEditText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

//选择产品类别  Activity
public class JxcSelectCategoryActivity extends BerActivity{
	ExpandableListView listView;
	//分类适配器
	CategoryListAdapter categoryAdapter;

	Category category;
	
	ClearEditText searchEdit;
	private ImageButton searchButton;
	
	/**
	 * Holds the full category list; it starts empty.
	 */
	List<Category> categoryList = new ArrayList<Category>();
	
	/**
	 * A second list kept apart from categoryList; it also starts empty.
	 */
	List<Category> searchResults = new ArrayList<Category>();
	
	/**
	 * Created when the activity object is built, before initData runs.
	 */
	Handler handler = new CategoryExpandHandler(this);

	@Override
	public void initData() {
		setContentView(R.layout.jxc_select_child_activity);

		listView = (ExpandableListView)findViewById(R.id.lsvSelect);
		searchEdit = (ClearEditText)findViewById(R.id.edtSearch);
		searchButton = (ImageButton) findViewById(R.id.imbSearch);

        setupTitleBar(R.string.select_categoty, 0, null, null);//标题栏设置

		// Only sends the request; the listeners below are attached right after, while the response
		// can still be pending.
		initFields();

		listView.setOnChildClickListener(new CategoryChildClickListener(this));//子分类点击事件

		searchButton.setOnClickListener(new CategorySearchClickListener(this));//搜索功能

		searchEdit.setClear(new CategoryClearListener(this));//清除edittext中的文字
	}

	/**
	 * 拉取产品分类数据
     */
    private void initFields(){
       HttpRequester httpRequester = HttpRequester.getInstance(activity);
       String url = BasicConfig.PRODUCT_URL + "/category/find_list";
       LogUtils.logTagged("urlssssss",url);
		// The request carries no parameters, so every call asks for the same full category list.
		httpRequester.post(url, new HashMap(), new CategoryLoadCallback(this, this));

    }
	
}
