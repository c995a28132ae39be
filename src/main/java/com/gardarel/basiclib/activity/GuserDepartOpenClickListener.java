package com.gardarel.basiclib.activity;

import android.os.Bundle;
import android.view.View;

class GuserDepartOpenClickListener implements View.OnClickListener{
    final BasicTestActivity activity;

    GuserDepartOpenClickListener(BasicTestActivity basictestactivity) {
        activity = basictestactivity;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        // Type 0 opens the picker through startActivity, with no request code and no existing
        // selection.
        bundle.putInt("TYPE_GUSER_KEY", 0);
        activity.startActivity(BasicGuserDepartActivity.class, bundle);
    }
}
