/*
 * Shows one settlement account passed in as a Serializable extra and offers update and delete from
 * a popup menu. initData fills four text views from the Account, keeps its id for deletion, then
 * wires the title bar's right button to a listener that opens the popup. showPopup builds the
 * popup on the first call and reuses it, and it attaches new listeners to the update and delete
 * rows each time it is shown. deleteAccount posts the id and the user's ERP id to the account
 * delete endpoint. A result for REQUEST_EDIT closes this screen.
 */
package com.gardarel.basiclib.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.gardarel.basiclib.BasicConfig;
import com.gardarel.basiclib.R;
import com.gardarel.basiclib.model.Account;
import com.gardarel.basiclib.util.UserSession;
import com.gardarel.mobilelib.base.BerActivity;
import com.gardarel.mobilelib.util.http.HttpRequester;
import com.gardarel.mobilelib.util.log.LogUtils;
import com.gardarel.mobilelib.util.ui.DisplayUtils;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 进销存基础信息--结算账户详情页
 */

public class JxcBasicAccountDetailActivity extends BerActivity {
    /**
     * This has the same value, 5001, as JxcBasicAccountListActivity.REQUEST_REFRESH, and
     * onActivityResult here finishes on any result that carries it.
     */
    public static final int REQUEST_EDIT = 5001;
    /**
     * onActivityResult in this class does not check this code.
     */
    public static final int REQUEST_DELETE = 6002;

    TextView nameView;
    TextView numberView;
    TextView holderView;
    TextView typeView;
    ImageButton moreButton;

    Account account;

    /**
     * This stays null unless initData finds a non-null Account under intent_data, and that is the
     * case the deleteAccount guard covers.
     */
    private String accountId;

    @Override
    public void initData() {
        setContentView(R.layout.jxc_basic_account_detail_activity);
        setupTitleBar("结算账户详情", R.mipmap.icon_more, null, null);
        moreButton = (ImageButton) findViewById(R.id.imbRight);

        nameView = (TextView) findViewById(R.id.txtAccountName);
        numberView = (TextView) findViewById(R.id.txtAccountNum);
        holderView = (TextView) findViewById(R.id.txtAccountMan);
        typeView = (TextView) findViewById(R.id.txtAccountType);

        // The presence check is made on the intent, but the value is read from the inherited
        // extras bundle. A missing extra or a null value leaves every view at its layout default.
        if (getIntent().hasExtra("intent_data")) {
            LogUtils.debug("intent 进入");
            // The cast throws ClassCastException if the extra holds some other Serializable type.
            account = (Account) extras.getSerializable("intent_data");
            if (account != null) {
                accountId = account.getId();
                LogUtils.info("product", account.toString());
                showAccount(account);
            }
        }

        // This runs whether or not an account was loaded, so the menu button is wired in both
        // cases.
        initFields();
    }

    private void showAccount(Account account) {
        nameView.setText(account.getName());
        holderView.setText(account.getAccountName());
        numberView.setText(account.getAccountNo());
        // An account without a type shows an empty type instead of calling getName on null.
        typeView.setText(account.getAccountType()==null?"":account.getAccountType().getName());

    }

    private void initFields() {
        moreButton.setOnClickListener(new AccountDetailMenuClickListener(this));
    }

    /**
     * showPopup creates this on its first call and keeps it for the life of the activity.
     */
    PopupWindow popupWindow;
    private View popupView;

    void showPopup(View anchor) {
        // The popup and its inflated view are built only on the first call. Later calls reuse
        // them, so the size is fixed at the first show.
        if (popupWindow == null) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            popupView = inflater.inflate(R.layout.add_undo_popup, null);
            final float scale = context.getResources().getDisplayMetrics().density;
            int height = (int) (50 * scale + 0.5f); //50dp
            // The width is the integer tenth of the screen width times 3.8, truncated: a 1080 px
            // screen gives 108 * 3.8 = 410 px. The height is two 50 dp rows, so at density 3.0
            // each row is (int)(150.5) = 150 px, 300 in all.
            popupWindow = new PopupWindow(popupView, (int) ((DisplayUtils.getScreenWidth(JxcBasicAccountDetailActivity.this)/10)*3.8), height*2);
        }
        LinearLayout update = (LinearLayout) popupView.findViewById(R.id.linerUpdate);
        LinearLayout delet = (LinearLayout) popupView.findViewById(R.id.linerDelete);
        // Focusable and outside-touchable, together with the background drawable set below, let a
        // touch outside the popup dismiss it.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);

        // 这个是为了点击“返回Back”也能使其消失
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        popupWindow.setBackgroundDrawable(dw);
        int xoff = (DisplayUtils.getScreenWidth(JxcBasicAccountDetailActivity.this)/10)*3;
        int margin = xoff - xoff*2;
        // The popup drops below the anchor, shifted 10 px to the right.
        popupWindow.showAsDropDown(anchor, 10, 0);

        // These listeners are set again on every show and replace the ones already on the reused
        // rows.
        update.setOnClickListener(new AccountDetailEditClickListener(this));
        delet.setOnClickListener(new AccountDetailDeleteClickListener(this));
    }

    /**
     * This does nothing when no account id was loaded. On success it returns 6002 and
     * finishes, and the list reloads through its own request code.
     */
    final void deleteAccount() {
        if (!TextUtils.isEmpty(accountId)) {
            Map<String, Object> params = new HashMap<>();
            params.put("id", accountId);
            // erp_id comes from the logged-in user held by UserSession.
            params.put("erp_id", UserSession.getUser(activity).getErpId());

            HttpRequester.getInstance(this).post(BasicConfig.ERP_URL + "/account/delete_by_id", params, new AccountDeleteCallback(this, this));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result code counts here, including a cancelled edit, and every other request code is
        // ignored.
        if (requestCode == REQUEST_EDIT) {
            activity.finish();
        }
    }
}
