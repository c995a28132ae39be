/*
 * Hands the save click straight to the depot add screen's saveDepot; nothing is checked or changed
 * here.
 */
package com.gardarel.basiclib.activity;

import android.view.View;

class DepotsAddSaveClickListener implements View.OnClickListener {
    final JxcBasicDepotsAddActivity activity;

    DepotsAddSaveClickListener(JxcBasicDepotsAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.saveDepot();
    }
}
