/*
 * Lists the user's settlement accounts as cards whose logo, badge and background colour depend on
 * the account type, and reloads them on a pull gesture or when a child screen returns. initData
 * wires the title bar and reads account_status, where 1 hides the add button. It then installs
 * AccountListAdapter and requests the first page. loadAccounts posts pageNo, a fixed page size of
 * 20 and the user's ERP id to the paged find endpoint, and passes the action string to
 * AccountListCallback. bindAccountItem fills one card from an Account. A result for
 * REQUEST_REFRESH resets pageNo to 0 and reloads with action "1", the same call the first load
 * makes.
 */
package com.gardarel.basiclib.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.gardarel.basiclib.BasicConfig;
import com.gardarel.basiclib.R;
import com.gardarel.basiclib.model.Account;
import com.gardarel.basiclib.util.UserSession;
import com.gardarel.mobilelib.base.AdapterHelper;
import com.gardarel.mobilelib.base.BaseDataAdapter;
import com.gardarel.mobilelib.base.BerActivity;
import com.gardarel.mobilelib.util.http.HttpRequester;
import com.gardarel.mobilelib.util.log.LogUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 进销存--基础信息--结算账户管理页面
 */

public class JxcBasicAccountListActivity extends BerActivity {
    /**
     * This shares the value 5001 with JxcBasicAccountDetailActivity.REQUEST_EDIT.
     */
    public static final int REQUEST_REFRESH = 5001;

    ImageButton addButton, backButton2;
    TextView titleView2;
    /**
     * The ListView sits inside the PullToRefreshScrollView, and the scroll view owns the pull
     * gestures.
     */
    ListView listView;
    PullToRefreshScrollView scrollView;

    /**
     * pageNo is sent as currentPage and starts at 0. hasMore is cleared once a page comes back
     * empty.
     */
    int pageNo = 0;
    boolean hasMore = true;

    BaseDataAdapter<Account> adapter;
    /**
     * A value of 1 hides the add button and makes it unclickable. Any other value leaves the
     * button active.
     */
    int accountStatus;

    private List<Account> accounts = new ArrayList<>();

    @Override
    public void initData() {
        setContentView(R.layout.basic_manage_activity);
        addButton = (ImageButton) findViewById(R.id.imbRight);
        backButton2 = (ImageButton) findViewById(R.id.imbBack);
        titleView2 = (TextView) findViewById(R.id.txtTitle);
        listView = (ListView) findViewById(R.id.listView);
        scrollView = (PullToRefreshScrollView) findViewById(R.id.pullScrollview);
        addButton.setOnClickListener(new AccountListAddClickListener(this));
        backButton2.setOnClickListener(new AccountListCloseClickListener(this));
        addButton.setImageResource(R.mipmap.icon_head_add);
        titleView2.setText(R.string.sales_account_select);

        initFields();

        accountStatus = getIntExtra("account_status");
        if (accountStatus == 1) {
            // INVISIBLE, unlike GONE, keeps the button's space in the title bar layout.
            addButton.setVisibility(View.INVISIBLE);
            addButton.setClickable(false);
        }

        adapter = new AccountListAdapter(this, this, R.layout.basic_account_list);
        listView.setAdapter(adapter);
        // This loads the first page, since pageNo is still 0 at this point.
        loadAccounts("1");
        backButton2.setImageResource(R.mipmap.icon_go_histyory);
    }

    /**
     * This fills one card with the type name, a masked account number, and a logo, badge and
     * colour picked by the account type nid.
     */
    void bindAccountItem(AdapterHelper helper, Account account) {
        LinearLayout baseAccountLy = (LinearLayout) helper.getConvertView().findViewById(R.id.base_account_ll);
        ImageView imageView = (ImageView) helper.getConvertView().findViewById(R.id.bank_logo);
        ImageView zhifuImage = (ImageView) helper.getConvertView().findViewById(R.id.bank_zhifu);
        // An account without a type shows an empty name. Assumes an account number of at least
        // four characters.
        helper.setText(R.id.account_name, account.getAccountType() == null ? "" : account.getAccountType().getName());
        // Only the last four characters are kept behind a fixed mask, whatever the real length.
        // For example, 6222021234567890 becomes **** **** **** 7890.
        helper.setText(R.id.account_no, "**** **** **** " + account.getAccountNo().substring(account.getAccountNo().length()-4));

        // The cast requires the row background in basic_account_list to be a shape (gradient)
        // drawable, mutated so that each card keeps its own colour.
        GradientDrawable drawable = (GradientDrawable) baseAccountLy.getBackground().mutate();

        // The nid is compared as a string against six fixed values. Because the comparison starts
        // from the literal, a null nid takes the default branch instead of throwing, and any
        // unmatched nid gets the other_ resources and the fallback colour.
        if ("13".equals(account.getAccountTypeNid())) {
            imageView.setImageResource(R.mipmap.abc_logo);
            zhifuImage.setImageResource(R.mipmap.abc_zhifu);
            // The colours are opaque ARGB values (alpha FF) and tint only this card's mutated
            // drawable.
            drawable.setColor(0xFF98CB54);
        } else if ("12".equals(account.getAccountTypeNid())) {
            imageView.setImageResource(R.mipmap.bc_logo);
            zhifuImage.setImageResource(R.mipmap.bc_zhifu);
            drawable.setColor(0xFFD45459);
        } else if ("6".equals(account.getAccountTypeNid())) {
            imageView.setImageResource(R.mipmap.cbc_logo);
            zhifuImage.setImageResource(R.mipmap.cbc_zhifu);
            drawable.setColor(0xFF608BD3);
        } else if ("14".equals(account.getAccountTypeNid())) {
            imageView.setImageResource(R.mipmap.ctb_logo);
            zhifuImage.setImageResource(R.mipmap.ctb_zhifu);
            drawable.setColor(0xFFF26EAA);
        } else if ("7".equals(account.getAccountTypeNid())) {
            imageView.setImageResource(R.mipmap.gl_logo);
            zhifuImage.setImageResource(R.mipmap.gl_zhifu);
            drawable.setColor(0xFF51BAE7);
        } else if ("5".equals(account.getAccountTypeNid())) {
            imageView.setImageResource(R.mipmap.icbc_logo);
            zhifuImage.setImageResource(R.mipmap.icbc_zhifu);
            drawable.setColor(0xFFF3BF2E);
        } else {
            imageView.setImageResource(R.mipmap.other_logo);
            zhifuImage.setImageResource(R.mipmap.other_zhifu);
            drawable.setColor(0xFFF9A545);
        }
    }



    private void initFields() {
        listView.setOnItemClickListener(new AccountListItemClickListener(this));

        // BOTH enables pulling down from the top and pulling up from the bottom, and the single
        // listener below receives both gestures.
        scrollView.setMode(PullToRefreshBase.Mode.BOTH);
        scrollView.setMeasureWithLargestChildEnabled(true);
        scrollView.setOnRefreshListener(new AccountListRefreshListener(this));


    }

    /* 销售账户---结算账户展示数据请求 */
    void loadAccounts(String action) {
        HttpRequester httpRequester = HttpRequester.getInstance(JxcBasicAccountListActivity.this.activity);
        String url = BasicConfig.ERP_URL + "/account/find_for_page";
        Map<String, Object> params = new HashMap<>();
        // pageNo is sent as it is, and this method never changes it. In this class only
        // onActivityResult resets it.
        params.put("currentPage", pageNo);
        params.put("pageSize", 20);
        params.put("erp_id", UserSession.getUser(activity).getErpId());
        // The action string goes to AccountListCallback unchanged. Both load paths in this class
        // pass "1".
        httpRequester.post(url, params, new AccountListCallback(this, this, action));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_REFRESH) {
            // pageNo is reset before reloading so the first page is fetched again, and the result
            // code is not checked.
            pageNo = 0;
            loadAccounts("1");
        }
    }
}
