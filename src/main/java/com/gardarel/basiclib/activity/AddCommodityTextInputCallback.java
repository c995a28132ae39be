/*
 * Applies a choice from a list-selection dialog by writing the chosen text into the product
 * screen's unitView; the selected index is not used.
 */
package com.gardarel.basiclib.activity;

import com.gardarel.mobilelib.util.ui.DialogUtils2;

class AddCommodityTextInputCallback implements DialogUtils2.ListSelectListener {
    final JxcBasicAddCommodityActivity owner;

    AddCommodityTextInputCallback(JxcBasicAddCommodityActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onItemSelected(String text, int selectedIndex) {
        owner.unitView.setText(text);
    }
}
