/*
 * Shows the "my" page: the head image, company, name, department and join state of the current
 * user, plus entries that open web pages or activities. onCreateView inflates and injects the view
 * once and reuses it later. Every call reloads the user, first from the per-user cache and then
 * from the server through UserInfoCallback. When the join state is 1, updateUserInfo also posts a
 * shop statistics request handled by ShopStatsCallback; otherwise the counts are hidden. The shop,
 * supply, purchase and basic-info entries act only with a cached user and a passing JoinStateUtils
 * check.
 */
package com.gardarel.gl.fcloud.ui.fragment;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardarel.basiclib.activity.BasicMianActivity;
import com.gardarel.basiclib.model.User;
import com.gardarel.basiclib.util.UserSession;
import com.gardarel.basiclib.util.WebUtils;
import com.gardarel.gl.fcloud.ModuleConfig;
import com.gardarel.gl.fcloud.R;
import com.gardarel.basiclib.util.ImageLoaderHelper;
import com.gardarel.gl.fcloud.support.JoinStateUtils;
import com.gardarel.gl.fcloud.ui.activity.AboutActivity;
import com.gardarel.mobilelib.base.BerFragment;
import com.gardarel.mobilelib.util.basic.CacheUtils;
import com.gardarel.mobilelib.util.basic.EmptyCheck;
import com.gardarel.mobilelib.util.basic.IntentUtils;
import com.gardarel.mobilelib.util.http.HttpRequester;
import com.gardarel.mobilelib.util.ui.DialogUtils2;

import java.util.HashMap;
import java.util.Map;

import org.xutils.x;

/**
 * 我
 */

public class MenuMyFragment extends BerFragment {

    /**
     * These views are hidden by updateUserInfo whenever the join state is not 1.
     */
    @org.xutils.view.annotation.ViewInject(R.id.txtMySupply)
    TextView supplyText;
    @org.xutils.view.annotation.ViewInject(R.id.txtMyBuy)
    TextView buyText;
    @org.xutils.view.annotation.ViewInject(R.id.btnExitLogin)
    private TextView exitLoginButton;

    //我的消息 visibility:gone
    @org.xutils.view.annotation.ViewInject(R.id.linearMyMessage)
    private LinearLayout myMessageLayout;
    @org.xutils.view.annotation.ViewInject(R.id.txtTitle)
    private TextView titleText;
    @org.xutils.view.annotation.ViewInject(R.id.imgHead)
    private ImageView headImage;
    @org.xutils.view.annotation.ViewInject(R.id.txtMyConpanyName)
    private TextView companyNameText;
    @org.xutils.view.annotation.ViewInject(R.id.txtMyFullname)
    private TextView fullNameText;
    @org.xutils.view.annotation.ViewInject(R.id.txtMyDepart)
    private TextView departText;
    @org.xutils.view.annotation.ViewInject(R.id.linearMySettled)
    private LinearLayout settledLayout;
    @org.xutils.view.annotation.ViewInject(R.id.imgMySettled)
    private ImageView settledImage;
    @org.xutils.view.annotation.ViewInject(R.id.txtMySettled)
    private TextView settledText;
    @org.xutils.view.annotation.ViewInject(R.id.texMyVertical)
    private TextView verticalText;

    //我的关注
    @org.xutils.view.annotation.ViewInject(R.id.txtMyAttention)
    TextView attentionText;
    //我的店铺
    @org.xutils.view.annotation.ViewInject(R.id.txtMyShop)
    TextView shopText;
    /**
     * Null until loadUser reads the cache, and still null if the lookup gives nothing. With no
     * user, updateUserInfo only hides the message row, and entries that need a user ignore clicks.
     */
    User user = null;
    /**
     * Kept across onCreateView calls so the layout is inflated and injected only once per fragment
     * instance.
     */
    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // On first creation, views are injected before initTitle runs, because initTitle writes to
        // an injected field.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.menu_my_fragment, container, false);
            x.view().inject(this, rootView);
            initTitle();
            setupListeners();
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (EmptyCheck.isNotEmpty(parent)) {
                parent.removeAllViews();
            }
        } else {
            // A reused root view may still be attached to its old container. A view with a parent
            // cannot be added elsewhere, so the parent's views are removed before the view is
            // returned.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (EmptyCheck.isNotEmpty(parent)) {
                parent.removeAllViews();
            }
        }
        // Runs on both first creation and reuse, so the user info is refreshed every time the view
        // is requested.
        loadUser();

        return rootView;
    }


    //初始化我的头像、公司名称、姓名、部门等信息
    void updateUserInfo() {
        // The message row is hidden even when there is no user.
        myMessageLayout.setVisibility(View.GONE);
        if (EmptyCheck.isNotEmpty(user)) {
            //公司logo
            ImageLoaderHelper.displayServerImage(user.getEnterpriseLogo(), headImage);
            //公司名称
            if (EmptyCheck.isNotEmpty(user.getEnterpriseName())) {
                companyNameText.setText(user.getEnterpriseName());
            }
            //姓名
            if (EmptyCheck.isNotEmpty(user.getFullname())) {
                fullNameText.setText("姓名:" + user.getFullname());
            }

            String departName = user.getDeptName().replace(" ", "");
            // A master with join state 1 always shows the fixed department text, whatever deptName
            // holds. For other users with join state 1, spaces are stripped from deptName and the
            // literal "null" counts as empty. An empty name leaves the department and separator
            // views as they were.
            if (user.isMaster() && user.getJoinState() == 1) {
                departText.setText("部门:总经办");
                departText.setVisibility(View.VISIBLE);
                verticalText.setVisibility(View.VISIBLE);

            } else {
                //待入驻
                if (user.getJoinState() != 1) {
                    verticalText.setVisibility(View.GONE);
                    departText.setVisibility(View.GONE);
                } else {
                    if (EmptyCheck.isNotEmpty(departName) && !"null".equals(departName)) {
                        departText.setText("部门:" + departName);
                        departText.setVisibility(View.VISIBLE);
                        verticalText.setVisibility(View.VISIBLE);
                    }
                }
            }


            //用户头像
            if (EmptyCheck.isNotEmpty(user.getLogo())) {
                ImageLoaderHelper.displayServerImage(user.getLogo(), headImage);
            } else {
                headImage.setImageResource(R.mipmap.ic_head_default);
            }

            //入驻状态判断
            if (user.getJoinState() == 1) {
                settledLayout.setVisibility(View.GONE);
            } else {
                settledLayout.setVisibility(View.VISIBLE);
                settledText.setText(user.getJoinStateStr());
                settledImage.setImageResource(R.mipmap.ic_settled);
            }
            // Shop statistics are requested only for join state 1. Other states hide the three
            // count views instead, while keeping their space in the layout.
            if (user.getJoinState() == 1) {
                loadStatistics();
            }else{
                shopText.setVisibility(View.INVISIBLE);
                supplyText.setVisibility(View.INVISIBLE);
                buyText.setVisibility(View.INVISIBLE);
            }
        }
    }


    private void setupListeners() {

    }

    /**
     * 标题
     */
    private void initTitle() {
        //标题
        titleText.setText(getHostActivity().getString(R.string.menu_my));
    }

    /**
     * The cache key is "user" followed by the user id, so each user reads their own cached entry.
     * The view shows the cached data while the server request runs.
     */
    private void loadUser() {
        //从缓存加载用户信息
        user = (User) CacheUtils.get(getHostActivity()).getAsObject("user" + UserSession.getUserId(getHostActivity()));
        updateUserInfo();
        loadUserDetail();
    }


    /**
     * Handles clicks on the views bound by the annotation, choosing the action by view id. Ids
     * without a case do nothing.
     */
    @org.xutils.view.annotation.Event({2131558589, 2131558922, 2131558924, 2131558926, 2131558928, 2131558930, 2131558932, 2131558934, 2131558936, 2131558938})
    private void onClick(View view) {
        switch (view.getId()) {
            //点击:弹出提示框-》  提示：是否退出  取消/确定
            case R.id.btnExitLogin:
                // Only shows a confirm dialog; the logout itself runs in LogoutConfirmListener
                // when the user confirms.
                DialogUtils2.showConfirmDialog(getActivity(), getActivity().getString(R.string.hint), getActivity().getString(R.string.exit_login_what), new LogoutConfirmListener(this));
                break;
            //打开我的关注web页面
            case R.id.linearMyAttention:
                WebUtils.openWebBusiness(getActivity(), ModuleConfig.COMMON_SERVER + "/yunapp/myfollow/followMerchandise", "我的关注", false, false);
                break;
            //打开我的店铺web页面
            case R.id.linearMyShop:
                // Needs a cached user; JoinStateUtils.checkJoinState then decides whether the page
                // may open.
                if (EmptyCheck.isNotEmpty(user) && JoinStateUtils.checkJoinState(getHostActivity(), user.getJoinState())) {
                    WebUtils.openWebBusiness(getActivity(), ModuleConfig.COMMON_SERVER + "/yunapp/my/shop", "我的店铺", false, false);
                }
                break;
            //打开供应信息web页面
            case R.id.linearMySupply:
                if (EmptyCheck.isNotEmpty(user) && JoinStateUtils.checkJoinState(getHostActivity(), user.getJoinState())) {
                    WebUtils.openWebBusiness(getActivity(), ModuleConfig.COMMON_SERVER + "/yunapp/my/my_supply", "供应信息", false, false);
                }
                break;
            //打开求购信息web页面
            case R.id.linearMyBuy:
                if (EmptyCheck.isNotEmpty(user) && JoinStateUtils.checkJoinState(getHostActivity(), user.getJoinState())) {
                    WebUtils.openWebBusiness(getActivity(), ModuleConfig.COMMON_SERVER + "/yunapp/my/my_purchase", "求购信息", false, false);
                }
                break;
            //打开基本信息页面
            case R.id.linearMyBasic:
                if (EmptyCheck.isNotEmpty(user) && JoinStateUtils.checkJoinState(getHostActivity(), user.getJoinState())) {
                    IntentUtils.startActivity(getActivity(), BasicMianActivity.class);
                }
                break;
            // Password change is not offered in the app; a hint dialog tells the user to change it
            // from a computer instead.
            case R.id.linearMyPasswd:
                SpannableStringBuilder builder = new SpannableStringBuilder("为保障您的账号安全，请登录电脑端进行密码修改!");
                JoinStateUtils.showHintDialog(getHostActivity(), builder);
                break;
            //关于平台
            case R.id.linearMyAbout:
                IntentUtils.startActivity(getActivity(), AboutActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * 店铺统计加载
     */
    private void loadStatistics() {
        // Skipped when the session has no erp id, which is sent as the "erpid" parameter.
        if (EmptyCheck.isNotEmpty(UserSession.getErpId(getActivity()))) {
            HttpRequester requester = HttpRequester.getInstance(getActivity());
            String url = ModuleConfig.COMMON_SERVER + "/yunapp/my/queryStatistics";
            Map<String, Object> params = new HashMap<>();
            params.put("erpid", UserSession.getErpId(getActivity()));
            requester.post(url, params, new ShopStatsCallback(this, getActivity()));
        }
    }


    /**
     * 加载用户信息
     */
    private void loadUserDetail() {
        // Posts the user id as "id"; UserInfoCallback handles the reply.
        HttpRequester requester = HttpRequester.getInstance(getActivity());
        String url = ModuleConfig.COMMON_SERVER + "/yunapp/my/user_detail";
        Map<String, Object> params = new HashMap<>();
        params.put("id", UserSession.getUserId(getActivity()));
        requester.post(url, params, new UserInfoCallback(this, getActivity()));
    }

}
