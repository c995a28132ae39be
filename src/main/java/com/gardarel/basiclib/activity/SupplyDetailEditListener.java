/*
 * When the edit control is clicked, shows the detail activity's popup menu for its moreButton
 * view, whichever view was actually clicked.
 */
package com.gardarel.basiclib.activity;

import android.view.View;

class SupplyDetailEditListener implements View.OnClickListener {
    final JxcBasicSupplyDetailActivity supplyDetailActivity;

    SupplyDetailEditListener(JxcBasicSupplyDetailActivity jxcBasicSupplyDetailActivity) {
        this.supplyDetailActivity = jxcBasicSupplyDetailActivity;
    }

    @Override
    public void onClick(View v) {
        this.supplyDetailActivity.showPopupMenu(this.supplyDetailActivity.moreButton);
    }
}
