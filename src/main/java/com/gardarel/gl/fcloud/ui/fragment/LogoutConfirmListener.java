/*
 * Runs when the user confirms the logout dialog. It clears the stored user, unregisters push
 * through XgPushHelper, opens LoginActivity and finishes the host activity.
 */
package com.gardarel.gl.fcloud.ui.fragment;

import com.gardarel.basiclib.util.UserSession;
import com.gardarel.gl.fcloud.support.XgPushHelper;
import com.gardarel.gl.fcloud.ui.activity.LoginActivity;
import com.gardarel.mobilelib.util.basic.IntentUtils;
import com.gardarel.mobilelib.util.ui.DialogUtils2;

class LogoutConfirmListener implements DialogUtils2.ConfirmListener {
                final MenuMyFragment fragment;

                LogoutConfirmListener(final MenuMyFragment fragment) {
                   this.fragment = fragment;
                }


        /**
         * The current activity is finished last, after LoginActivity is started, so it leaves the
         * back stack and the user cannot go back to the logged-out screen.
         */
        @Override
        public void onConfirm() {
            // 清除user
            UserSession.clearUser(fragment.getActivity());
            //注销信鸽推送
            XgPushHelper.unregisterXgPush(fragment.getHostActivity());
            // 跳登录界面
            IntentUtils.startActivity(fragment.getActivity(), LoginActivity.class);
            // 关闭当前页面
            fragment.getActivity().finish();
        }
    }
