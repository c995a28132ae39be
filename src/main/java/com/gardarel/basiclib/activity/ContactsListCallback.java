/*
 * Handles the server reply to a contacts list request and updates the picker's pull-to-refresh
 * list. A reply is accepted only when its code is "0". Its data must then hold a "resultList" JSON
 * array, which is parsed into Contacts and either replaces the adapter contents or is appended to
 * them, depending on the load type given at construction. Missing data or a missing list shows the
 * no-data view with a retry hook, and any other code shows the server's description as a toast.
 * Every branch dismisses the loading dialog and ends the refresh animation.
 */
package com.gardarel.basiclib.activity;

import android.app.Activity;

import com.gardarel.basiclib.R;
import com.gardarel.basiclib.model.Contacts;
import com.gardarel.mobilelib.util.basic.EmptyCheck;
import com.gardarel.mobilelib.util.http.JsonCallback;
import com.gardarel.mobilelib.util.json.FastJsonUtils;
import com.gardarel.mobilelib.util.json.JsonResult;
import com.gardarel.mobilelib.util.ui.DialogUtils;
import com.gardarel.mobilelib.util.ui.PullRefreshUtils;
import com.gardarel.mobilelib.util.ui.ToastUtils;

import java.util.List;

class ContactsListCallback extends JsonCallback<String> {
    final JxcContactsListActivity contactsListActivity;
    // "1" replaces the list, any other value appends the loaded page
    final String loadType;

    ContactsListCallback(JxcContactsListActivity jxcContactsListActivity, Activity activity, String loadType) {
        super(activity);
        this.contactsListActivity = jxcContactsListActivity;
        this.loadType = loadType;
    }

    @Override
    public void onResult(JsonResult result) {
        // The dialog is closed before any branching, so error replies close it too.
        DialogUtils.dismissLoading();
        if ("0".equals(result.getCode())) {
            String json = result.getData();
            if (EmptyCheck.isNotEmpty(json)) {
                // Extracts the "resultList" field as raw JSON text. The "" fallback makes a
                // missing field fall through to the no-data branch below.
                json = FastJsonUtils.getString(json, "resultList", "");
                if (EmptyCheck.isNotEmpty(json)) {
                    List<Contacts> contacts = FastJsonUtils.parseArray(json, Contacts.class);
                    if ("1".equals(this.loadType)) {
                        if (EmptyCheck.isNotEmpty(contacts)) {
                            PullRefreshUtils.hideEmpty(this.contactsListActivity.activity, this.contactsListActivity.refreshView);
                            this.contactsListActivity.adapter.setItems(contacts);
                        } else {
                            // On an empty first page the no-data view with retry is shown and
                            // setItems is not called, so the adapter keeps whatever rows it
                            // already had.
                            PullRefreshUtils.showEmptyWithRetry(this.contactsListActivity.activity, this.contactsListActivity.refreshView, this.contactsListActivity.getString(R.string.no_data), this.contactsListActivity.refreshCallback);
                        }
                    } else if (EmptyCheck.isNotEmpty(contacts)) {
                        // The paging flag is BaseActivity.hasMore, set through onResult.
                        this.contactsListActivity.onResult(true);
                        // A non-empty page is placed after the rows already shown.
                        this.contactsListActivity.adapter.addItems(contacts);
                    } else {
                        // An empty appended page clears the paging flag and leaves the adapter as
                        // it was.
                        this.contactsListActivity.onResult(false);
                    }
                    // Reached only when "resultList" is present. The retry-view branches below
                    // call onRefreshComplete themselves.
                    this.contactsListActivity.refreshView.onRefreshComplete();
                    return;
                }
                // Data is present but has no non-empty "resultList". This is shown as no data
                // whatever the load type, even during a load-more.
                PullRefreshUtils.showEmptyWithRetry(this.contactsListActivity.activity, this.contactsListActivity.refreshView, this.contactsListActivity.getString(R.string.no_data), this.contactsListActivity.refreshCallback);
                this.contactsListActivity.refreshView.onRefreshComplete();
                return;
            }
            // A "0" code with empty data is handled the same way as a missing list.
            PullRefreshUtils.showEmptyWithRetry(this.contactsListActivity.activity, this.contactsListActivity.refreshView, this.contactsListActivity.getString(R.string.no_data), this.contactsListActivity.refreshCallback);
            this.contactsListActivity.refreshView.onRefreshComplete();
            return;
        }
        // Any code other than "0", including a null code, only toasts the server's description.
        // The adapter and the paging flag stay unchanged.
        ToastUtils.showShortToast(this.contactsListActivity.activity, result.getDesc());
        this.contactsListActivity.refreshView.onRefreshComplete();
    }
}
