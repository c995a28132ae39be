/*
 * Once the quick-menu save completes, shows a fixed confirmation toast and finishes the
 * custom-menu screen, which it reaches through the click listener that started the save.
 */
package com.gardarel.gl.fcloud.ui.activity;

import com.gardarel.basiclib.contract.Callbacks;
import com.gardarel.mobilelib.util.ui.ToastUtils;

class GmenuSaveCallback implements Callbacks.VoidCallback {
    final GmenuSaveClickListener owner;

    GmenuSaveCallback(GmenuSaveClickListener gmenusaveclicklistener) {
        super();
        owner = gmenusaveclicklistener;
    }

    @Override
    public void onComplete() {
        ToastUtils.showShortToast(owner.activity.activity, "\u4FDD\u5B58\u6210\u529F");
        owner.activity.activity.finish();
    }
}
