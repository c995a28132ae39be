/*
 * Opens the user picker in type 2 with request code 2, passing the users already chosen on the
 * test screen under "GUSER_EXIST_LIST" when there are any.
 */
package com.gardarel.basiclib.activity;

import android.os.Bundle;
import android.view.View;

import com.gardarel.mobilelib.util.basic.EmptyCheck;

import java.io.Serializable;

class GuserListSelectClickListener implements View.OnClickListener {

    final BasicTestActivity activity;

    GuserListSelectClickListener(BasicTestActivity testactivity) {
        activity = testactivity;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putInt("TYPE_GUSER_KEY", 2);
        // When multiResult is empty the key is left out entirely, and the cast requires the list
        // object to be Serializable.
        if(EmptyCheck.isNotEmpty(activity.multiResult))
            bundle.putSerializable("GUSER_EXIST_LIST", (Serializable)activity.multiResult);
        activity.startActivityForResult(BasicGuserDepartActivity.class, bundle, 2);
    }
}
