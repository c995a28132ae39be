/*
 * Forwards scan progress to the dialog by posting a message to the dialog's handler, with the
 * percentage in a bundle under "key". The single-item and list result callbacks do nothing.
 */
package com.galletro;

import android.os.Bundle;
import android.os.Message;

import com.sydeLia.util.ProcessListener;
import com.sydeLia.util.ScanItem;

import java.util.List;

class DialogProgressListener implements ProcessListener {

	final MyDialog dialog;

	DialogProgressListener(MyDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onProgress(int progress) {
		// Values above 100 are dropped, so the handler only ever sees 100 or less.
		if (progress > 100)
			return;
		Message msg = new Message();
		Bundle b = new Bundle();
		b.putInt("key", progress);
		msg.setData(b);

		this.dialog.handler.sendMessage(msg);

	}

	@Override
	public void onScanResult(ScanItem item) {

	}

	@Override
	public void onScanResults(List<ScanItem> results) {

	}
}
