/*
 * Compares the server's latest version with the installed one and, when they differ, shows a
 * two-button update dialog. The parsed VersionVo is kept on MainActivity.versionInfo, where
 * DownloadClickListener later reads it to build the download URL, so it is set before the dialog
 * can be confirmed.
 */
package com.gardarel.gl.fcloud.ui.activity;

import android.app.Activity;

import com.gardarel.gl.fcloud.model.VersionVo;
import com.gardarel.mobilelib.util.basic.EmptyCheck;
import com.gardarel.mobilelib.util.log.LogUtils;
import com.gardarel.mobilelib.util.http.JsonCallback;
import com.gardarel.mobilelib.util.json.FastJsonUtils;
import com.gardarel.mobilelib.util.json.JsonResult;
import com.gardarel.mobilelib.util.ui.DialogUtils;
import com.gardarel.mobilelib.util.ui.DialogUtils2;
import com.gardarel.mobilelib.util.ui.PackageUtils;

/**
 * 版本检查回调
 */
class VersionCheckCallback extends JsonCallback<String> {
    final MainActivity mainActivity;

    VersionCheckCallback(MainActivity mainActivity, Activity activity) {
        super(activity);
        this.mainActivity = mainActivity;
    }

    @Override
    public void showLoading() {
        // 不显示Loading
    }

    @Override
    public void onResult(JsonResult jsonResult) {
        LogUtils.debug("jsonResult------dddd------------>" + jsonResult.getOriginal());
        DialogUtils.dismissLoading();
        if ("0".equals(jsonResult.getCode())) {
            String data = jsonResult.getData();
            if (EmptyCheck.isValid(data)) {
                mainActivity.versionInfo = FastJsonUtils.parseObject(data, VersionVo.class);
                // The check is plain string equality against the installed versionName: installed
                // "1.2" against server "1.3" opens the dialog, "1.3" against "1.3" does nothing,
                // and "1.3" against "1.3.0" still counts as different.
                if (EmptyCheck.isValid(mainActivity.versionInfo) && EmptyCheck.isValid(mainActivity.versionInfo.getVersionNum()) &&
                        !PackageUtils.getVersionName(mainActivity).equals(mainActivity.versionInfo.getVersionNum())) {

                    // 版本号不一致，启动更新流程

                    String title = "版本更新  V" + mainActivity.versionInfo.getVersionNum();
                    String content = mainActivity.versionInfo.getDescribe();
                    String cancelText = "下次再说";
                    String confirmText = "下载更新";
                    // Stays null for an optional update, so only a forced update gets an exit
                    // action.
                    DialogUtils2.CancelListener cancelListener = null;

                    // 强制更新
                    if (mainActivity.versionInfo.isForcedUpdate()) {
                        cancelText = "退出";
                        confirmText = "强制更新";
                        cancelListener = new ForceExitListener(this);
                    }
                    // Confirm always starts the download path, for forced and optional updates
                    // alike.
                    DownloadClickListener downloadListener = new DownloadClickListener(this);
                    DialogUtils2.showTwoButtonDialog(mainActivity, title, content, cancelText, confirmText, cancelListener, downloadListener);
                }
            }
        }
    }
}
