/*
 * Opens the user picker in type 1 with request code 1, passing the test screen's current single
 * choice under "GUSER_EXIST" only when one is set; both the type and the request code differ from
 * the multi-select path.
 */
package com.gardarel.basiclib.activity;

import android.os.Bundle;
import android.view.View;

import com.gardarel.mobilelib.util.basic.EmptyCheck;

class GuserSingleSelectClickListener implements View.OnClickListener {
    final BasicTestActivity activity;

    GuserSingleSelectClickListener(BasicTestActivity basictestactivity) {
        activity = basictestactivity;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putInt("TYPE_GUSER_KEY", 1);
        if(EmptyCheck.isNotEmpty(activity.singleResult))
            bundle.putSerializable("GUSER_EXIST", activity.singleResult);
        activity.startActivityForResult(BasicGuserDepartActivity.class, bundle, 1);
    }
}
