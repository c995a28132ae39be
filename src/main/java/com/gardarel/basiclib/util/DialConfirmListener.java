/*
 * Dialog callback that, on confirmation, opens the stored tel: URL with an ACTION_VIEW intent from
 * the owning client's activity.
 */
package com.gardarel.basiclib.util;

import android.content.Intent;
import android.net.Uri;

import com.gardarel.mobilelib.util.ui.DialogUtils2;

class DialConfirmListener implements DialogUtils2.ConfirmListener{


    private final CommonWebViewClient owner;
    private final String telUrl;

    DialConfirmListener(CommonWebViewClient owner, String url){
        this.owner = owner;
        this.telUrl = url;
    }

    @Override
    public void onConfirm() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(telUrl));
        owner.activity.startActivity(intent);
    }
}
