/*
 * A confirm-dialog listener for the depot add screen; confirming calls deleteDepot there, and
 * nothing else happens here.
 */
package com.gardarel.basiclib.activity;

import com.gardarel.mobilelib.util.ui.DialogUtils2;

class DepotsAddConfirmListener implements DialogUtils2.ConfirmListener {
    final JxcBasicDepotsAddActivity activity;

    DepotsAddConfirmListener(JxcBasicDepotsAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.deleteDepot();
    }
}
