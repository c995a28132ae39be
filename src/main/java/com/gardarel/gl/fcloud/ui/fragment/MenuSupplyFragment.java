/*
 * Lists supply and purchase items in two grids, showing one at a time; currentTab is 1 for supply
 * and 2 for purchase. Both load from find_for_page with type "1" or "2", the page index and the
 * trimmed search text. Switching tabs or searching resets the page to 0 and clears that tab's list
 * before requesting. Requests, adapters and detail pages use the activity given to setActivity,
 * not the fragment's host. The view is built once; initRefresh enables pulling both ways and
 * schedules a first load through SupplyRefreshRunnable.
 */
package com.gardarel.gl.fcloud.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardarel.basiclib.BasicConfig;
import com.gardarel.basiclib.util.WebUtils;
import com.gardarel.gl.fcloud.ModuleConfig;
import com.gardarel.gl.fcloud.R;
import com.gardarel.gl.fcloud.model.PurchaseInfo;
import com.gardarel.gl.fcloud.model.SupplyInf;
import com.gardarel.mobilelib.base.BaseDataAdapter;
import com.gardarel.mobilelib.base.BerFragment;
import com.gardarel.mobilelib.util.basic.EmptyCheck;
import com.gardarel.mobilelib.util.http.HttpRequester;
import com.gardarel.mobilelib.util.ui.PullRefreshUtils;
import com.gardarel.mobilelib.view.ClearEditText;
import com.gardarel.mobilelib.view.MyGridView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.x;

/**
 * 供应求购
 */
public class MenuSupplyFragment extends BerFragment {

    @org.xutils.view.annotation.ViewInject(R.id.imbMnue)
    private ImageView menuButton;
    @org.xutils.view.annotation.ViewInject(R.id.imbSearch)
    private ImageView searchButton;
    @org.xutils.view.annotation.ViewInject(R.id.edtSearch)
    private ClearEditText searchEditText;

    String title;
    /**
     * Set through setActivity; every request, adapter and detail page in this class uses it.
     */
    Activity activity;
    /**
     * Kept across onCreateView calls so inflation, injection and refresh setup happen only once.
     */
    private View rootView;

    @org.xutils.view.annotation.ViewInject(R.id.scllTop)
    PullToRefreshScrollView scrollView;

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    @org.xutils.view.annotation.ViewInject(R.id.txtTitle)
    private TextView titleText;
    @org.xutils.view.annotation.ViewInject(R.id.relHeadImb)
    private RelativeLayout headLayout;
    @org.xutils.view.annotation.ViewInject(R.id.grv_gong_ying_info)
    private MyGridView supplyGrid;
    @org.xutils.view.annotation.ViewInject(R.id.grv_qiu_gou_info)
    private MyGridView purchaseGrid;


    BaseDataAdapter<SupplyInf> supplyAdapter;
    BaseDataAdapter<PurchaseInfo> purchaseAdapter;

    /**
     * Each list is cleared before any request that starts again from page 0.
     */
    public List<SupplyInf> supplyList = new ArrayList<>();
    public List<PurchaseInfo> purchaseList = new ArrayList<>();
    /**
     * The page index sent as currentPage, starting at 0.
     */
    int page = 0;

    /**
     * Tells the search button which tab to reload; any value other than 1 or 2 makes search do
     * nothing.
     */
    int currentTab = 1;

    PullRefreshUtils.ViewListener retryListener = new SupplyRetryListener(this);


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.menu_supply_fragment, container, false);
            x.view().inject(this, rootView);

            // A newly built view starts with an empty supply list, even if this instance still
            // held items.
            if (EmptyCheck.isNotEmpty(supplyList)) {
                supplyList.clear();
            }
            setupViews();
            initRefresh();
        } else {
            // A reused root view may still have its old parent. It must be detached before the
            // view can be attached again.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (EmptyCheck.isNotEmpty(parent)) {
                parent.removeAllViews();
            }
        }
        return rootView;
    }




    /**
     * 初始化刷新
     */
    private void initRefresh() {
        //设置刷新模式(上拉、下拉刷新)
        scrollView.setMode(PullToRefreshBase.Mode.BOTH);
        scrollView.setMeasureWithLargestChildEnabled(true);
        // Both pull directions go to SupplyRefreshListener. The first load is posted through
        // SupplyRefreshRunnable, with BasicConfig.PAGE_SIZE used as the delay in milliseconds.
        scrollView.setOnRefreshListener(new SupplyRefreshListener(this));
        //启动刚进入界面的刷新,设置延迟
        new Handler().postDelayed(new SupplyRefreshRunnable(this), BasicConfig.PAGE_SIZE);
    }

    private void setupViews() {


    }




    //加载供应列表分页数据
    public void loadSupplyPage() {
        HttpRequester requester = HttpRequester.getInstance(activity);
        String url = ModuleConfig.COMMON_SERVER + "/productItem/find_for_page";
        Map<String, Object> params = new HashMap<>();
        // The search text is read when the request is made and passed to the callback too; for
        // example, " pump " is sent as "pump".
        String key = searchEditText.getText().toString().trim();
        params.put("type", "1");//1供应
        params.put("pageSize", "4");//每页显示的条数
        params.put("currentPage", page);//当前第几页
        params.put("searchStr", key);//搜索关键字
        requester.post(url, params, new SupplyListCallback(this, activity, key));
    }

    /**
     * 供应列表数据load
     */
    void showSupplyList(List<SupplyInf> supplyList) {
        // Each call creates a new adapter and sets it on the grid, so items from an earlier
        // adapter are not kept. The item click listener is replaced each time as well.
        supplyAdapter = new SupplyAdapter(this, activity, R.layout.supply_info_item);
        supplyGrid.setAdapter(supplyAdapter);
        supplyAdapter.setItems(supplyList);
        //条目点击事件
        supplyGrid.setOnItemClickListener(new SupplyItemClickListener(this));
    }

    //加载webview到新窗口
    static void openDetailPage(Activity activity, String loadUrl, String tile) {
        WebUtils.openWebBusiness(activity, loadUrl, tile, false, false);
    }


    @org.xutils.view.annotation.Event({R.id.txt_gong_ying, R.id.txt_qiu_gou, R.id.imbSearch, R.id.imbMnue})
    private void onClick(View view) {
        switch (view.getId()) {
            //点击供应PullListView显示列表
            case R.id.txt_gong_ying:
                supplyGrid.setVisibility(View.VISIBLE);
                purchaseGrid.setVisibility(View.GONE);
                page = 0;
                supplyList.clear();
                loadSupplyPage();
                currentTab = 1;
                break;
            //点击求购PullListView显示列表
            case R.id.txt_qiu_gou:
                purchaseGrid.setVisibility(View.VISIBLE);
                supplyGrid.setVisibility(View.GONE);
                page = 0;
                purchaseList.clear();
                loadPurchasePage();
                currentTab = 2;
                break;
            //跳转到滑动菜单
            case R.id.imbMnue:
                // Opens the category list page with type=1 as a web page titled "菜单".
                String url = ModuleConfig.COMMON_SERVER + "/yunapp/sup/to_category_list_page?type=1";
                openDetailPage(activity, url, "菜单");
                break;
            // Reloads the current tab from page 0 with the current search text.
            case R.id.imbSearch:
                page = 0;
                if (currentTab == 1) {
                    supplyList.clear();
                    loadSupplyPage();
                } else if (currentTab == 2) {
                    purchaseList.clear();
                    loadPurchasePage();
                }
                break;
            default:
                break;
        }
    }


    //加载求购列表分页数据
    public void loadPurchasePage() {
        HttpRequester requester = HttpRequester.getInstance(activity);
        String url = ModuleConfig.COMMON_SERVER + "/productItem/find_for_page";
        Map<String, Object> params = new HashMap<>();
        String key = searchEditText.getText().toString().trim();
        params.put("type", "2");//2求购
        // Purchase pages ask for 5 items, while supply pages ask for 4.
        params.put("pageSize", "5");//每页显示的条数
        params.put("currentPage", page);//当前第几页
        params.put("searchStr", key);//搜索关键字
        requester.post(url, params, new PurchaseListCallback(this, activity, key));
    }

    /**
     * 展示求购列表
     */
    public void showPurchaseList(List<PurchaseInfo> purchaseList) {
        // A new adapter is built on every call, so addItems starts from an empty adapter. The grid
        // then shows only the list passed here.
        purchaseAdapter = new PurchaseAdapter(this,activity, R.layout.purchase_info_item);
        purchaseGrid.setAdapter(purchaseAdapter);
        purchaseAdapter.addItems(purchaseList);
        //条目点击事件
        purchaseGrid.setOnItemClickListener(new PurchaseItemClickListener(this));
    }

}
