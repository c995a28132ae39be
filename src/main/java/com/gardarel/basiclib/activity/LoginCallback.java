/*
 * Finishes a login request. After the loading dialog closes, code "0" parses data as a User, saves
 * it with UserSession, then loads the menu; LoginSuccessListener opens the main screen once that
 * is done. Any other code toasts the server's desc.
 */
package com.gardarel.basiclib.activity;

import android.app.Activity;

import com.gardarel.basiclib.menu.MenuUtils;
import com.gardarel.basiclib.model.User;
import com.gardarel.basiclib.util.UserSession;
import com.gardarel.mobilelib.util.basic.EmptyCheck;
import com.gardarel.mobilelib.util.http.JsonCallback;
import com.gardarel.mobilelib.util.json.FastJsonUtils;
import com.gardarel.mobilelib.util.json.JsonResult;
import com.gardarel.mobilelib.util.ui.DialogUtils;
import com.gardarel.mobilelib.util.ui.ToastUtils;

class LoginCallback extends JsonCallback<String> {
    final LoginActivity activity;

    LoginCallback(LoginActivity loginActivity, Activity activity) {
        super(activity);
        this.activity = loginActivity;
    }

    @Override
    public void onResult(JsonResult Result) {
        DialogUtils.dismissLoading();
        if ("0".equals(Result.getCode())) {
            User user = FastJsonUtils.parseObject(Result.getData(), User.class);
            // If the parse yields nothing, the method returns with no toast and no navigation, so
            // the login screen stays as it is.
            if (EmptyCheck.isNotEmpty(user)) {
                UserSession.saveUser(this.activity, user);
                MenuUtils.loadMenu(this.activity.activity, "", new LoginSuccessListener(this));
                return;
            }
            return;
        }
        ToastUtils.showShortToast(this.activity.activity, Result.getDesc());
    }
}
