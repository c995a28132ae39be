/*
 * Handles the server reply to an account list request from JxcBasicAccountListActivity by filling
 * or extending the owner's adapter and ending its pull-to-refresh. The type string fixed at
 * construction picks the mode: "1" replaces the list, or shows the no-data message when nothing
 * came back, and any other value appends a page and updates the owner's hasMore flag. Every branch
 * calls onRefreshComplete on the owner's scrollView. A code other than "0" shows the server's
 * description as a toast instead.
 */
package com.gardarel.basiclib.activity;

import android.app.Activity;

import com.gardarel.basiclib.R;
import com.gardarel.basiclib.model.Account;
import com.gardarel.mobilelib.util.http.JsonCallback;
import com.gardarel.mobilelib.util.json.FastJsonUtils;
import com.gardarel.mobilelib.util.json.JsonResult;
import com.gardarel.mobilelib.util.basic.EmptyCheck;
import com.gardarel.mobilelib.util.ui.DialogUtils;
import com.gardarel.mobilelib.util.ui.PullRefreshUtils;
import com.gardarel.mobilelib.util.ui.ToastUtils;

import java.util.List;

class AccountListCallback extends JsonCallback<String> {
    final JxcBasicAccountListActivity owner;
    final String type;

    AccountListCallback(JxcBasicAccountListActivity owner, Activity activity, String type) {
        super(activity);
        this.owner = owner;
        this.type = type;
    }

    @Override
    public void onResult(JsonResult result) {
        DialogUtils.dismissLoading();
        // Code "0" marks success; the payload is a JSON string whose "resultList" field holds the
        // account array, read with "" as the default so a missing field falls into the empty
        // branch.
        if ("0".equals(result.getCode())) {
            String data = result.getData();
            if (EmptyCheck.isNotEmpty(data)) {
                String resultList = FastJsonUtils.getString(data, "resultList", "");
                if (EmptyCheck.isNotEmpty(resultList)) {
                    List<Account> list = FastJsonUtils.parseArray(resultList, Account.class);
                    // Type "1" is a full load: for example 3 parsed accounts replace whatever the
                    // adapter held, while an empty array shows the no-data message instead.
                    if ("1".equals(type)) {
                        if (EmptyCheck.isNotEmpty(list)) {
                            PullRefreshUtils.hideEmptyMessage(owner.activity, owner.scrollView);
                            owner.adapter.setItems(list);
                        } else {
                            PullRefreshUtils.showEmptyMessage(owner.activity, owner.scrollView, owner.getString(R.string.no_data));
                        }
                    } else {
                        // Any other type appends a further page; a non-empty page sets hasMore to
                        // true and an empty page clears it.
                        if (EmptyCheck.isNotEmpty(list)) {
                            owner.hasMore = true;
                            owner.adapter.addItems(list);
                        } else {
                            owner.hasMore = false;
                        }
                    }
                    // The spinner is ended only after the adapter or empty message has been
                    // updated.
                    owner.scrollView.onRefreshComplete();
                } else {
                    // A missing resultList shows the no-data message whatever the type, so this
                    // also happens while paging.
                    PullRefreshUtils.showEmptyMessage(owner.activity, owner.scrollView, owner.getString(R.string.no_data));
                    owner.scrollView.onRefreshComplete();
                }
            } else {
                PullRefreshUtils.showEmptyMessage(owner.activity, owner.scrollView, owner.getString(R.string.no_data));
                owner.scrollView.onRefreshComplete();
            }
        } else {
            ToastUtils.showShortToast(owner.activity, result.getDesc());
            owner.scrollView.onRefreshComplete();
        }
    }
}
