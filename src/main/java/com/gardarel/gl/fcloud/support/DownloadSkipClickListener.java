/*
 * Skip button for the simulated dialog: it closes the dialog and records the skip for the final
 * confirm callback.
 */
package com.gardarel.gl.fcloud.support;

import android.view.View;

final class DownloadSkipClickListener implements View.OnClickListener {
	
	@Override
	public void onClick(View arg0) {
		DownloadDialog.dialog.dismiss();
		DownloadDialog.cancelled = true;
	}
	
}
