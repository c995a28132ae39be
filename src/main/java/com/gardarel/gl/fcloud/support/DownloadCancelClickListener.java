/*
 * Cancel button for a real download: it closes the dialog and, when a client exists, shuts that
 * client down.
 */
package com.gardarel.gl.fcloud.support;

import android.view.View;

import com.gardarel.mobilelib.util.basic.EmptyCheck;

final class DownloadCancelClickListener implements View.OnClickListener {
	
	@Override
	public void onClick(View arg0) {
		DownloadDialog.dialog.dismiss();
		if (EmptyCheck.isNotEmpty(DownloadDialog.httpClient)) {
			// The shutdown runs on its own thread, so the click handler does not wait for it.
			new Thread(new ConnectionShutdownTask(this)).start();
		}
	}

}
