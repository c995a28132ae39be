/*
 * Handler callback for the simulated dialog: it reads the percent from msg.what and shows it. At
 * 100 it reports the dialog and the skip flag to the caller.
 */
package com.gardarel.gl.fcloud.support;

import android.os.Handler;
import android.os.Message;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.gardarel.gl.fcloud.R;
import com.gardarel.gl.fcloud.callback.Callbacks;

final class SimulatedProgressCallback implements Handler.Callback {
	final TextView txtProgress;
	final ProgressBar prob;
	final TextView txtProgDesc;
	final Callbacks.DialogConfirmCallback callback;
	
	SimulatedProgressCallback(TextView txtProgress, ProgressBar prob,
			TextView txtProgDesc, Callbacks.DialogConfirmCallback callback) {
		this.txtProgress = txtProgress;
		this.prob = prob;
		this.txtProgDesc = txtProgDesc;
		this.callback = callback;
	}
	
	@Override
	public boolean handleMessage(Message msg) {
		int progress = msg.what;
		// Only exactly 100 completes the run; the task's last value is 100.
		if (progress == 100) {
			txtProgress.setText("100%");
			prob.setProgress(100);
			txtProgDesc.setText(R.string.downloader_install);
			// This is called even after a skip has dismissed the dialog; the flag tells the caller
			// which case occurred.
			callback.onDialogConfirm(DownloadDialog.dialog,DownloadDialog.cancelled);
		} else {
			txtProgress.setText(progress + "%");
			prob.setProgress(progress);
		}
		return false;
	}

}
