/*
 * Builds the home tab: a slideshow of advertisements at the top, a grid of quick menus below, a
 * scan button and pull-to-refresh. Each onCreateView resizes the slideshow and reloads data; the
 * menu grid starts from a per-user cache, and the ads, quick menus, full menu and sub-app list are
 * requested from the server, the last two with no callback. Slideshow playback follows onResume
 * and onPause, and a preference flag asks for the quick menus to be reloaded in onStart.
 */
package com.gardarel.gl.fcloud.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.gardarel.basiclib.contract.Callbacks.MenuListCallback;
import com.gardarel.basiclib.menu.MenuUtils;
import com.gardarel.basiclib.model.Gmenu;
import com.gardarel.basiclib.util.UserSession;
import com.gardarel.gl.fcloud.ModuleConfig;
import com.gardarel.gl.fcloud.R;
import com.gardarel.gl.fcloud.callback.Callbacks;
import com.gardarel.gl.fcloud.listener.GmenuItemClickListener;
import com.gardarel.gl.fcloud.model.Advertisement;
import com.gardarel.gl.fcloud.support.SubAppUtils;
import com.gardarel.gl.fcloud.widget.SlideShowView;
import com.gardarel.mobilelib.base.BaseDataAdapter;
import com.gardarel.mobilelib.base.BerFragment;
import com.gardarel.mobilelib.permission.PermissionDenied;
import com.gardarel.mobilelib.permission.PermissionGranted;
import com.gardarel.mobilelib.permission.PermissionRequester;
import com.gardarel.mobilelib.util.basic.CacheUtils;
import com.gardarel.mobilelib.util.basic.EmptyCheck;
import com.gardarel.mobilelib.util.log.LogUtils;
import com.gardarel.mobilelib.util.file.PreferenceHelper;
import com.gardarel.mobilelib.util.http.HttpRequester;
import com.gardarel.mobilelib.util.ui.DialogUtils;
import com.gardarel.mobilelib.util.ui.DisplayUtils;
import com.gardarel.mobilelib.view.MyGridView;
import com.gardarel.mobilelib.view.qrcode.MipcaActivityCapture;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 主页菜单Fragment
 */
public class MenuHomeFragment extends BerFragment {

    /**
     * Kept across onCreateView calls so views are injected and the adapter built only once.
     */
    private View rootView;
    private final static int PAGE_SIZE = 5;

    // ------------------------------- 控件，监听器定义，业务初始化 ------------------------------- //

    @ViewInject(R.id.scllTop)
    PullToRefreshScrollView scrollView;

    @ViewInject(R.id.grvInputApp)
    private MyGridView gridView;

    @ViewInject(R.id.slideshowView)
    private SlideShowView slideShow;

    @ViewInject(R.id.txtTitle)
    private TextView titleView;

    @ViewInject(R.id.imbRight)
    private ImageButton rightButton;

    @ViewInject(R.id.imbBack)
    private ImageButton backButton;

    BaseDataAdapter<Gmenu> adapter;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (rootView == null) {
            // 加载xml
            rootView = inflater.inflate(R.layout.menu_home_fragment, container, false);
            x.view().inject(this, rootView);

            // 初始化
            initViews();

            // 初始化PullToRefresh
            initRefresh();
        } else {
            // A reused root view is detached from its previous parent before being returned again.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (EmptyCheck.isValid(parent)) {
                parent.removeAllViews();
            }
        }
        // Resizing and loading run on every onCreateView, also when the cached view is reused.
        adjustSlideShowSize();
        loadData();
        return rootView;
    }

    /**
     * 初始化Views
     */
    private void initViews() {
        // 标题
        titleView.setText(getResources().getString(R.string.main_title));
        rightButton.setImageResource(R.mipmap.icon_scan);
        // INVISIBLE keeps the button's layout space, unlike GONE.
        backButton.setVisibility(View.INVISIBLE);

        adapter = new GmenuAdapter(this, getHostActivity(), R.layout.fcloud_gmenu_item);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new GmenuItemClickListener(getActivity(), adapter));
    }

    @Override
    public void onStart() {
        super.onStart();
        // The flag is cleared before loadMenus, so one setting of GMENU_REFRESH_CODE causes
        // exactly one reload.
        if (PreferenceHelper.getInstance(getHostActivity()).getBoolean("GMENU_REFRESH_CODE")) {
            PreferenceHelper.getInstance(getHostActivity()).putValue("GMENU_REFRESH_CODE", false);
            loadMenus();
        }
    }

    public void loadMenus() {
        // Requests quick menus for "index"; GmenuLoadCallback gets the result together with this
        // fragment.
        MenuUtils.loadQuickMenus(getHostActivity(), "index", new GmenuLoadCallback(this));
    }

    /**
     * 加载数据
     */
    final void loadData() {
        //加载顶部轮播图
        requestAdvertisements();

        // The cache key is "gmenus_index_list" plus the user id, e.g. user 42 reads
        // "gmenus_index_list42"; with nothing cached the loading dialog is shown instead.
        List<Gmenu> homeMenus = (List<Gmenu>) CacheUtils.get(getHostActivity()).getAsObject("gmenus_index_list" + UserSession.getUserId(getHostActivity()));
        if (EmptyCheck.isValid(homeMenus)) {
            adapter.setItems(homeMenus);
        } else {
            // 第一次加载的时候，显示Loading
            DialogUtils.showLoading(getHostActivity());
        }
        // 加载首页快捷菜单
        loadMenus();
        // 加载菜单，不处理结果
        MenuUtils.loadMenu(getHostActivity(), "", (MenuListCallback) null);
        // 加载子应用列表，不处理结果
        SubAppUtils.loadSubAppList(getHostActivity(), (Callbacks.ApplyListCallback) null);
    }

    /**
     * 扫码事件
     *
     * @param view
     */
    @Event(value = {R.id.imbRight})
    private void onScanClick(View view) {
        switch (view.getId()) {
            case R.id.imbRight:
                // Request code 100 links this request to openScanner on grant and
                // onCameraPermissionDenied on denial; camera and vibrate are both asked for.
                PermissionRequester.forFragment(this).withRequestCode(100).withPermissions("android.permission.CAMERA", "android.permission.VIBRATE").request();
                break;
        }
    }

    @PermissionGranted(value = 100)
    public void openScanner() {
        Intent intent = new Intent();
        intent.setClass(getHostActivity(), MipcaActivityCapture.class);
        // Started through the host activity with request code 1, so the scan result is delivered
        // to the activity's onActivityResult, not the fragment's.
        getActivity().startActivityForResult(intent, 1);
    }

    /**
     * A denial is ignored, so the scanner just does not open.
     */
    @PermissionDenied(value = 100)
    public void onCameraPermissionDenied() {
    }

    /**
     * 初始化刷新控件
     */
    private void initRefresh() {

        scrollView.setMeasureWithLargestChildEnabled(true);
        scrollView.setOnRefreshListener(new HomeRefreshListener(this));
    }

    // ========================================= 顶部轮播广告 ========================================= //

    @Override
    public void onResume() {
        super.onResume();
        // isPlaying keeps start and stop paired, so returning to the tab does not start a second
        // playback and pausing twice does not stop twice.
        if (!slideShow.isPlaying) {
            slideShow.startPlay();
            slideShow.isPlaying = true;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (slideShow.isPlaying) {
            slideShow.stopPlay();
            slideShow.isPlaying = false;
        }
    }

    /**
     * 请求顶部广告
     */
    private void requestAdvertisements() {
        HttpRequester httpRequester = HttpRequester.getInstance(getHostActivity());
        String url = ModuleConfig.COMMON_SERVER + "/advertise/find_for_page";
        Map<String, Object> params = new HashMap<>();
        // All parameters are sent as strings: page 0 with up to 5 ads for the given field, space
        // and "APP" scene.
        params.put("currentPage", "0");
        params.put("pageSize", "5");
        params.put("adverField", "5");
        params.put("adverSpace", "a1");
        params.put("scence", "APP"); // 使用场景
        // The response goes to AdvertisementCallback, built with this fragment and its host
        // activity.
        httpRequester.post(url, params, new AdvertisementCallback(this, getHostActivity()));
    }

    /**
     * 显示顶部广告
     */
    void showAdvertisements(int timeterval, List<Advertisement> viewInfoList) {
        // 设置图片切换时间
        slideShow.setTimenterval(timeterval);
        // 设置图片的url
        String[] urls = new String[viewInfoList.size()];
        // Copies each ad's picture URL in order, so urls[i] belongs to viewInfoList.get(i); three
        // ads give a three-element array.
        for (int i = 0; i < urls.length; i++) {
            urls[i] = viewInfoList.get(i).getPicUrl();
        }
        slideShow.setImageUrls(urls);
        // The click listener receives the same list the URLs came from.
        slideShow.setOnImgClickLisListener(new AdvertisementClickListener(this, viewInfoList));

        // Playback is started here only when the slideshow is not yet initialized; otherwise only
        // its URLs and interval are replaced.
        if (!slideShow.initialized) {
            slideShow.startPlay();
        }
    }

    /**
     * 调整SlideShow尺寸
     */
    public void adjustSlideShowSize() {
        // 获取屏幕宽度
        int screenWidth = DisplayUtils.getScreenWidth(getHostActivity());
        ViewGroup.LayoutParams layoutParams = slideShow.getLayoutParams();
        layoutParams.width = screenWidth;
        // Height is width / 2.5 cut to an int, e.g. a 1080-pixel-wide screen gives 1080 x 432.
        layoutParams.height = (int) (screenWidth / 2.5);
        LogUtils.info(screenWidth + "/" + layoutParams.height);
        slideShow.setLayoutParams(layoutParams);
    }
}
