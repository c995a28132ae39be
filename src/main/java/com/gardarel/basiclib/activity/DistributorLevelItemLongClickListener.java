/*
 * Long-pressing a level asks for confirmation; only when the user confirms does
 * DeleteLevelConfirmListener, given the pressed position, start the deletion.
 */
package com.gardarel.basiclib.activity;

import android.view.View;
import android.widget.AdapterView;

import com.gardarel.mobilelib.util.ui.DialogUtils2;

class DistributorLevelItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final JxcBasicDistributorLevelActivity activity;

    DistributorLevelItemLongClickListener(JxcBasicDistributorLevelActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long l) {
        DialogUtils2.showConfirmDialog(activity.activity, "提示", "确定次级别吗？", new DeleteLevelConfirmListener(this, position));
        // Returning true consumes the long press, so the list does not also fire its normal click,
        // which would return the level and close the screen.
        return true;
    }
}
