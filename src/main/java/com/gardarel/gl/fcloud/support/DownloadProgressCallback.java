/*
 * Turns worker Messages into UI changes on the Handler's thread: what 1 carries the byte count in
 * arg1, 2 means finished, 3 means error. It returns false, so Handler.handleMessage also runs,
 * which does nothing for a plain Handler.
 */
package com.gardarel.gl.fcloud.support;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.gardarel.gl.fcloud.R;
import com.gardarel.gl.fcloud.callback.Callbacks;
import com.gardarel.mobilelib.util.log.LogUtils;

final class DownloadProgressCallback implements Handler.Callback {
	final TextView txtProgress;
	final ProgressBar prob;
	final TextView txtProgDesc;
	final Callbacks.DialogCallback callback;
	final Activity activity;
	
	DownloadProgressCallback(TextView txtProgress, ProgressBar prob,
			TextView txtProgDesc, Callbacks.DialogCallback callback, Activity activity) {
		this.txtProgress = txtProgress;
		this.prob = prob;
		this.txtProgDesc = txtProgDesc;
		this.callback = callback;
		this.activity = activity;
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 1:	//下载进度发生变化
			// Once the finished flag is set, late progress messages cannot pull the bar back below
			// 100.
			if (DownloadDialog.downloadComplete != true) {
				// The bar stays indeterminate for the rest of the run, because nothing here turns
				// it back.
				if (DownloadDialog.totalBytes <= 0) {
					prob.setIndeterminate(true);
					break;
				}
				double currnetBytes = msg.arg1;
				// The division is done in double: 512000 of 2048000 bytes gives 0.25 × 100 = 25.
				int progress = (int) (currnetBytes / DownloadDialog.totalBytes * 100);
				LogUtils.log("下载进度----->total: " + DownloadDialog.totalBytes
						+ ", crrent: " + currnetBytes + ", progress: "
						+ progress);
				txtProgress.setText(progress + "%");
				prob.setProgress(progress);
			}
			break;
		case 3:	//下载出错
			// The error path only dismisses the dialog and never calls the callback.
			DownloadDialog.dialog.dismiss();
			Toast.makeText(activity, activity.getString(R.string.downloader_error),
					Toast.LENGTH_LONG).show();
			break;
		case 2:	//下载完成
			txtProgress.setText("100%");
			prob.setProgress(100);
			txtProgDesc.setText(R.string.downloader_install);
			// On success the dialog is left open and handed to the caller to dismiss.
			callback.onDialogDismiss(DownloadDialog.dialog);
			break;
		default:
			break;
		}
		return false;
	}

}
