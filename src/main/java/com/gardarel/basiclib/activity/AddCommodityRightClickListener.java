/*
 * Click listener that writes a debug log line and then calls submit on the product screen.
 */
package com.gardarel.basiclib.activity;

import android.view.View;

import com.gardarel.mobilelib.util.log.LogUtils;

class AddCommodityRightClickListener implements View.OnClickListener {
    final JxcBasicAddCommodityActivity owner;

    AddCommodityRightClickListener(JxcBasicAddCommodityActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        LogUtils.debug("rightClickListener", "rightClickListener");
        owner.submit();
    }
}
