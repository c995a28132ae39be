/*
 * Handles the reply to the account-type request on the add screen. After the loading dialog is
 * closed, a success code with non-empty data is parsed into AccountType objects stored on the
 * screen, and the type picker is shown. A success with an empty payload gives a no-data toast, and
 * a failure code toasts the server description.
 */
package com.gardarel.basiclib.activity;

import android.app.Activity;

import com.gardarel.basiclib.R;
import com.gardarel.basiclib.model.AccountType;
import com.gardarel.mobilelib.util.http.JsonCallback;
import com.gardarel.mobilelib.util.json.FastJsonUtils;
import com.gardarel.mobilelib.util.json.JsonResult;
import com.gardarel.mobilelib.util.basic.EmptyCheck;
import com.gardarel.mobilelib.util.ui.DialogUtils;
import com.gardarel.mobilelib.util.ui.ToastUtils;

class AccountTypeLoadCallback extends JsonCallback<String> {

    final JxcBasicAccountAddActivity activity;

    AccountTypeLoadCallback(JxcBasicAccountAddActivity activity, Activity activity1) {
        super(activity1);
        this.activity = activity;
    }

    @Override
    public void onResult(JsonResult jsonResult) {
        DialogUtils.dismissLoading();
        if("0".equals(jsonResult.getCode())) {
            String result = jsonResult.getData();
            if(EmptyCheck.isNotEmpty(result)) {
                // The list is stored before the picker opens because AccountTypeSelectListener
                // later reads the chosen entry from it by position.
                activity.accountTypes = FastJsonUtils.parseArray(result, AccountType.class);
                activity.showAccountTypePicker();
            } else {
                ToastUtils.showShortToast(activity.activity, activity.getString(R.string.no_data));
            }
        } else {
            ToastUtils.showShortToast(activity.getApplicationContext(), jsonResult.getDesc());
        }
    }
}
