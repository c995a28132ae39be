/*
 * Handles the retry dialog's cancel button: dismisses the chooser's dialog and empties its list of
 * chosen images.
 */
package com.gardarel.mobilelib.imgupload.util;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final ImageChooser chooser;

    CancelClickListener(ImageChooser chooser) {
        this.chooser = chooser;
    }

    @Override
    public void onClick(View v) {
        this.chooser.dialog.dismiss();
        this.chooser.images.clear();
    }
}
