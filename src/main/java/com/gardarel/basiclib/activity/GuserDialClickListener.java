/*
 * Opens the phone dialer with the user's mobile number filled in when tapped. ACTION_DIAL only
 * shows the number and does not place the call, so no call permission is needed.
 */
package com.gardarel.basiclib.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.gardarel.basiclib.model.Guser;

class GuserDialClickListener implements View.OnClickListener {

    final GuserDepartAdapter parent;
    final Guser guser;

    GuserDialClickListener(GuserDepartAdapter parent, Guser guser) {
        this.parent = parent;
        this.guser = guser;
    }

    @Override
    public void onClick(View view) {
        Uri uri = Uri.parse("tel:" + guser.getMobile());
        Intent intent = new Intent(Intent.ACTION_DIAL, uri);
        parent.activity.activity.startActivity(intent);
    }
}
