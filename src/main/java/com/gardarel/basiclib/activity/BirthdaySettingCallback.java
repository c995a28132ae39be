/*
 * Handles the reply to the birthday-reminder setting request: on code "0" it toasts success and
 * posts the toggle's state on EventBus under the tag "isOpenBirthdayRemind" for its subscribers,
 * and any other code toasts the server's description.
 */
package com.gardarel.basiclib.activity;

import android.app.Activity;

import com.gardarel.mobilelib.util.http.JsonCallback;
import com.gardarel.mobilelib.util.json.JsonResult;
import com.gardarel.mobilelib.util.ui.DialogUtils;
import com.gardarel.mobilelib.util.ui.ToastUtils;

import org.simple.eventbus.EventBus;

class BirthdaySettingCallback extends JsonCallback<String> {
    final JxcBasicBirthdaySettingActivity owner;

    BirthdaySettingCallback(JxcBasicBirthdaySettingActivity owner, Activity activity) {
        super(activity);
        this.owner = owner;
    }

    @Override
    public void onResult(JsonResult result) {
        DialogUtils.dismissLoading();
        if ("0".equals(result.getCode())) {
            ToastUtils.showShortToast(owner.getApplicationContext(), "设置成功");
            // The posted value is read from birthdayToggle when the reply arrives, not when the
            // request was sent.
            EventBus.getDefault().post(Boolean.valueOf(owner.birthdayToggle.isChecked()), "isOpenBirthdayRemind");
        } else {
            ToastUtils.showShortToast(owner.getApplicationContext(), result.getDesc());
        }
    }
}
