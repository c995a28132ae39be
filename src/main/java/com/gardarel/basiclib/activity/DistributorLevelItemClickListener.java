/*
 * Makes the level list work as a picker: tapping a row returns that level to the caller under the
 * extra "distributionlevel" with RESULT_OK and closes the screen.
 */
package com.gardarel.basiclib.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.gardarel.basiclib.model.DistributonLevel;

class DistributorLevelItemClickListener implements AdapterView.OnItemClickListener {
    final JxcBasicDistributorLevelActivity activity;

    DistributorLevelItemClickListener(JxcBasicDistributorLevelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The item is read from the adapter, so the tapped position must index the adapter's
        // current items.
        DistributonLevel level = activity.adapter.getItem(i);
        Intent mIntent = new Intent();
        mIntent.putExtra("distributionlevel", level);
// 设置结果，并进行传送

        activity.setResult(Activity.RESULT_OK, mIntent);

        activity.activity.finish();

    }
}
