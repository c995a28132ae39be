/*
 * Writes the value picked from a dialog list into the unit field; the picked position is not used.
 */
package com.gardarel.basiclib.activity;

import com.gardarel.mobilelib.util.ui.DialogUtils2;

class ProductNameInputCallback implements DialogUtils2.ListSelectListener {
    final JxcBasicProductAddActivity activity;

    ProductNameInputCallback(JxcBasicProductAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(String value, int position) {
        activity.unitText.setText(value);
    }
}
