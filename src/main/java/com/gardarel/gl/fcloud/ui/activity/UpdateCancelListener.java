/*
 * A confirm listener whose onConfirm does nothing; the MainActivity reference it holds is never
 * read here.
 */
package com.gardarel.gl.fcloud.ui.activity;

import com.gardarel.mobilelib.util.ui.DialogUtils2;

/**
 * 更新取消监听器
 */

class UpdateCancelListener implements DialogUtils2.ConfirmListener {
    final MainActivity mainActivity;

    UpdateCancelListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onConfirm() {
        // nothing to do
    }
}
