/*
 * Shows a pull-to-refresh list of products fetched from the product service, ten per request,
 * filtered by a name keyword and a category id. initData binds the views and reads an optional
 * barcode, name and category from the launching intent, then posts the first request. initFields
 * then attaches the click, text, item and refresh listeners, each built around this activity.
 * searchProducts and both branches of onActivityResult that reload write the shared filter fields
 * searchName and classId (or keep them) and reset currentPage to 0 before calling loadProducts,
 * which sends those fields as the request body. A return from the search screen re-runs the query;
 * a return from the update screen either drops the tapped row locally or reloads.
 */
package com.gardarel.basiclib.activity;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;

import com.gardarel.basiclib.BasicConfig;
import com.gardarel.basiclib.R;
import com.gardarel.basiclib.model.Product;
import com.gardarel.basiclib.util.UserSession;
import com.gardarel.mobilelib.base.BaseDataAdapter;
import com.gardarel.mobilelib.base.BerActivity;
import com.gardarel.mobilelib.util.basic.EmptyCheck;
import com.gardarel.mobilelib.util.http.HttpRequester;
import com.gardarel.mobilelib.util.log.LogUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商品列表
 */
public class JxcBasicProductListActivity extends BerActivity {

    // 请求码
    public static final int REQUEST_SEARCH_PRODUCT = 80003;
    /**
     * Matched in onActivityResult: a result code of 9006 for this request removes one row, and any
     * other result code reloads the list.
     */
    public static final int REQUEST_PRODUCT_UPDATE = 90003;

    /**
     * Sent as currentPage in every request; searches and reloads set it back to 0 first.
     */
    int currentPage = 0;
    boolean hasMore = true;

    private List<Product> products = new ArrayList<>();

    /**
     * view referenced in code
     */
    PullToRefreshScrollView refreshView;
    EditText searchEdit;
    private ImageButton searchButton; // 输入框的搜索按钮
    private ImageButton searchEntryButton; // 上方按钮，点击跳转正式搜索页面
    private ImageButton addButton;
    private ListView productListView;

    BaseDataAdapter<Product> productAdapter;
    /**
     * Read in onActivityResult as the adapter index to remove when the update screen returns 9006,
     * so it must still point at the tapped row when that result arrives.
     */
    int selectedPosition; //点击的list中的position
    /**
     * Set to true once a result from the search screen has been applied.
     */
    boolean fromSearch; // 标记搜索的结果

    /**
     * Both filters start as empty strings and are sent exactly as stored until a search or intent
     * extra replaces them.
     */
    String searchName = ""; // 搜索名称
    String classId = "";  // 分类ID

    @Override
    public void initData() {
        setContentView(R.layout.basic_product_manage_activity);

        // Optional barcode passed under the key tiaoMa.
        String barcode = getStringExtra("tiaoMa");

        refreshView = (PullToRefreshScrollView) findViewById(R.id.scllTop);
        productListView = (ListView) findViewById(R.id.lsvProduct);
        searchEntryButton = (ImageButton) findViewById(R.id.imbRightOne);
        addButton = (ImageButton) findViewById(R.id.imbRightTwo);
        searchEdit = (EditText) findViewById(R.id.edtSearch);
        searchButton = (ImageButton) findViewById(R.id.imbSearch);

        searchEdit.setHint(getString(R.string.product_search_hint));

        setupTitleBar(R.string.base_commodity_list_tile, 0, null, null);

        // With a barcode, the edit box and searchName take it, classId is cleared and a first-page
        // request is posted right away, before the adapter exists; initData still posts its own
        // request at the end.
        if (EmptyCheck.isNotEmpty(barcode)) {
            searchEdit.setText(barcode);
            searchProducts(barcode, "");
        }

        searchEntryButton.setImageResource(R.mipmap.icon_search_white);
        addButton.setImageResource(R.mipmap.icon_head_add);

        productAdapter = new ProductListAdapter(this, this, R.layout.basic_product_list_item);
        productListView.setAdapter(productAdapter);

        Intent intent = getIntent();
        // Non-empty cname and classid extras overwrite the filters, so they win over the barcode
        // for the request posted at the end of initData.
        String cname = intent.getStringExtra("cname");
        if (EmptyCheck.isNotEmpty(cname)) {
            searchEdit.setText(cname);
            searchName = cname;
        }

        String classIdExtra = intent.getStringExtra("classid");
        if (EmptyCheck.isNotEmpty(classIdExtra)) {
            classId = classIdExtra;
        }
        LogUtils.d("-------------------->启动了");
        // The page label "1" goes only to ProductListCallback; the server sees currentPage from
        // the body instead.
        loadProducts("1");

        backButton.setImageResource(R.mipmap.icon_go_histyory);

        // The setText calls above run before SearchTextWatcher is attached here, so they do not
        // reach the watcher.
        initFields();
    }

    /**
     * Replaces both filters, resets paging and requests the first page; when called after
     * initFields, the setText call below reaches SearchTextWatcher.
     */
    void searchProducts(String keyword, String classId) {
        searchEdit.setText(keyword);
        searchName = keyword;
        this.classId = classId;
        currentPage = 0;
        loadProducts("1");
    }


    private void initFields() {
        searchButton.setOnClickListener(new ProductSearchClickListener(this));

        searchEntryButton.setOnClickListener(new ProductSearchOpenClickListener(this));

        addButton.setOnClickListener(new ProductAddOpenClickListener(this));

        searchEdit.addTextChangedListener(new SearchTextWatcher(this));

        productListView.setOnItemClickListener(new ProductItemClickListener(this));

        // BOTH enables pull-down and pull-up gestures, both reported to
        // ProductListRefreshListener.
        refreshView.setMode(PullToRefreshBase.Mode.BOTH);
        refreshView.setMeasureWithLargestChildEnabled(true);
        refreshView.setOnRefreshListener(new ProductListRefreshListener(this));
    }

    /**
     * Builds one query and posts it, handing pageNumber and this activity (twice) to
     * ProductListCallback. For example, after a search for "tea" with no category the body is
     * currentPage 0, cname "tea", classId "", the user's erpId and pageSize 10.
     */
    void loadProducts(String pageNumber) {
        // 获取商品的列表
        HttpRequester requester = HttpRequester.getInstance(activity);
        String url = BasicConfig.PRODUCT_URL + "/product/find_for_page";

        Map<String, Object> map = new HashMap<>();
        map.put("currentPage", currentPage);
        map.put("cname", searchName);
        map.put("classId", classId);
        // Needs a logged-in session: the user returned by UserSession is dereferenced without a
        // check.
        map.put("erpId", UserSession.getUser(context).getErpId());
        map.put("pageSize", 10);
        requester.post(url, map, new ProductListCallback(this, this, pageNumber));
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 搜索的回调
        if (requestCode == REQUEST_SEARCH_PRODUCT) {

            // Only the presence of the result intent is checked, not resultCode, so any intent
            // returned here triggers a search.
            if (EmptyCheck.isNotEmpty(data)) {
                String classIdExtra = data.getStringExtra("classid");
                String barcode = data.getStringExtra("cname");
                LogUtils.print("搜索参数返回---classid= " + classIdExtra + "   barcode=" + barcode);
                fromSearch = true;
                // The search screen sends its keyword under "cname" and the category id under
                // "classid", which is why the keyword lands in a variable named barcode.
                searchProducts(barcode, classIdExtra);
            }

            // 更新的回调 REQUEST_PRODUCT_UPDATE
        } else if (requestCode == REQUEST_PRODUCT_UPDATE) {

            // 结果码为9006时单独移除ITEM
            if (resultCode == 9006) {
                // Removes the row locally without a server round trip.
                productAdapter.removeItemAt(selectedPosition);

                // 否则重新搜索
            } else {
                // Every other result code, including a cancel, reloads page 0 with the current
                // filters.
                currentPage = 0;
                loadProducts("1");
            }

        }

    } // end of activity result


}
