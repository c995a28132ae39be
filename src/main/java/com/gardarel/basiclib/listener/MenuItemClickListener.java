/*
 * Handles taps in a menu list. It takes the tapped Gmenu from the adapter and resolves its page
 * through PermissionConfig. One custom menu code opens its page directly, along with the whole
 * menu list; every other code goes through MenuUtils.openGmenu.
 */
package com.gardarel.basiclib.listener;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;

import com.gardarel.basiclib.menu.MenuUtils;
import com.gardarel.basiclib.menu.PermissionConfig;
import com.gardarel.basiclib.model.Gmenu;
import com.gardarel.mobilelib.base.BaseDataAdapter;
import com.gardarel.mobilelib.util.basic.EmptyCheck;
import com.gardarel.mobilelib.util.file.PreferenceHelper;

import java.io.Serializable;

/**
 * 菜单项监听
 *
 */
public class MenuItemClickListener implements AdapterView.OnItemClickListener {

    private Activity activity;

    private BaseDataAdapter adapter;

    public MenuItemClickListener(Activity activity, BaseDataAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    /**
     * FragmentActivity is a subclass of Activity, so this overload stores the same state as the
     * first constructor.
     */
    public MenuItemClickListener(FragmentActivity activity, BaseDataAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Gmenu gmenu = (Gmenu) adapter.getItem(position);
        // The mapping is read from the assets properties file on each tap; a code with no entry
        // gives an empty or null value and the tap is ignored without any message.
        String activityName = PermissionConfig.getPermissionValue(activity, gmenu.getMenuCode());
        if (!EmptyCheck.isNotEmpty(activityName)) {
            return;
        }

        // For this code the resolved value is used directly as a class name. There is no login
        // check and no URL or gmenu_id parsing as in openGmenu.
        if ("jxc-1-custom".equals(gmenu.getMenuCode())) {
            Intent intent = new Intent();
            intent.setClassName(activity, activityName);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Sets a preference flag before the custom page opens.
            PreferenceHelper.getInstance(activity).putValue("GMENU_REFRESH_CODE", true);
            // Passes the adapter's full item list as an extra whose key is the menu code itself,
            // so the receiving page must read it with that same code.
            intent.putExtra(gmenu.getMenuCode(), (Serializable) adapter.getItems());
            activity.startActivity(intent);
        } else {
            // openGmenu checks the login state and resolves the permission value a second time,
            // and it reports problems with toasts instead of ignoring them.
            MenuUtils.openGmenu(activity, gmenu);
        }
    }
}
