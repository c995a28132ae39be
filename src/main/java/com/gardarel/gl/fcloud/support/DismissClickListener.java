/*
 * Closes whichever dialog JoinStateUtils.showHintDialog last stored in its shared static field.
 */
package com.gardarel.gl.fcloud.support;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        JoinStateUtils.dialog.dismiss();
    }
}
