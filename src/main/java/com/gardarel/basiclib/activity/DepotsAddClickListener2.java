/*
 * A click asks the activity to open JxcBasicDepotsAddActivity for a result under request code
 * 10009, the code the returning result is matched by.
 */
package com.gardarel.basiclib.activity;

import android.view.View;

class DepotsAddClickListener2 implements View.OnClickListener {
    final JxcSelectDepotsActivity activity;

    DepotsAddClickListener2(JxcSelectDepotsActivity jxcSelectDepotsActivity) {
        this.activity = jxcSelectDepotsActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.startActivityForResult(JxcBasicDepotsAddActivity.class, 10009);
    }
}
