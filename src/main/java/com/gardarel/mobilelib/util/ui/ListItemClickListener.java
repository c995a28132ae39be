/*
 * Row-click handler for showListDialog. It dismisses DialogUtils2.sDialog first, then reads the
 * clicked row's string from the adapter and passes it with its position to the callback.
 */
package com.gardarel.mobilelib.util.ui;

import android.view.View;
import android.widget.AdapterView;

final class ListItemClickListener implements AdapterView.OnItemClickListener {
    final DialogUtils2.ListSelectListener callback;

    ListItemClickListener(DialogUtils2.ListSelectListener callback) {
        this.callback =  callback;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
        DialogUtils2.sDialog.dismiss();
        String item = (String) parent.getAdapter().getItem(position);
        callback.onItemSelected(item, position);
    }
}
