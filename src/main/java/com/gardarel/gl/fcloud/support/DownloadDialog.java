/*
 * Shows a progress dialog in two modes: a real HTTP download and a timed fake progress. Both modes
 * inflate the same layout, size it, show it, and then start a worker thread. That thread posts
 * Messages to a Handler, and the Handler's callback updates the views. The static fields dialog,
 * httpClient, totalBytes, downloadComplete and cancelled are shared by the workers, callbacks and
 * click listeners. Only one dialog is tracked at a time, and a second call overwrites the first
 * one's state.
 */
package com.gardarel.gl.fcloud.support;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.gardarel.gl.fcloud.R;
import com.gardarel.gl.fcloud.callback.Callbacks;
import com.gardarel.mobilelib.util.file.FileUtil;
import com.gardarel.mobilelib.util.ui.DisplayUtils;

import org.apache.http.client.HttpClient;

public class DownloadDialog {
	/**
	 * With progress sent every tenth read, the bar updates after at most about 100 KiB.
	 */
	public static final int BUFFER_SIZE = 1024 * 10;
	private static Thread downloadThread;
	
	/**
	 * Holds the Content-Length of the current download, which is negative when the server sends
	 * none; zero or less makes the bar indeterminate.
	 */
	public static long totalBytes;
	/**
	 * These codes must match the literals 1, 2 and 3 that FileDownloadTask sends and
	 * DownloadProgressCallback switches on.
	 */
	private static final int MSG_PROGRESS = 1;	//下载进度发生变化
	private static final int MSG_FINISHED = 2;  //下载完成
	private static final int MSG_ERROR = 3;		//下载出错
	/**
	 * Set by the skip button and reset only by the simulated-progress dialog, which hands it to
	 * its confirm callback.
	 */
	static boolean cancelled;
	static Dialog dialog;

	public static interface InstallCallback {
		public void onInstalled();
	}
	
	public static interface FinishCallback {
		public void onFinished();
	}
	
	private static Handler handler = new Handler();
	
	/** 线程结束标志位 */
    public static boolean downloadComplete = false;
    /**
     * A new client is assigned on the worker thread for each download; the cancel listener reads
     * it from the UI thread.
     */
    static HttpClient httpClient = null;
    
    /**
	 * 显示下载对话框
	 * @param activity		上下文
	 * @param url			url链接
	 * @param fileDir		保存的目录
	 * @param fileName		保存的文件名
	 * @param callback 		下载完成后执行
	 */
	public static void showDownloadDialog(Activity activity,String url,String fileDir,String fileName,Callbacks.DialogCallback callback) {	
		View view = LayoutInflater.from(activity).inflate(R.layout.dialog_downloader, null);
		ProgressBar prob = (ProgressBar) view.findViewById(R.id.probDialog);
		TextView cancelBtn = (TextView) view.findViewById(R.id.txtDialogCancel);
		TextView txtProgDesc = (TextView) view.findViewById(R.id.txtProgressDesc);
		TextView txtProgress = (TextView) view.findViewById(R.id.txtProgress);

		cancelBtn.setVisibility(View.VISIBLE);
		cancelBtn.setOnClickListener(new DownloadCancelClickListener());

		dialog = new Dialog(activity,R.style.dialogCus);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(view);
		dialog.show();
		Window window = dialog.getWindow();
		// The width is 90% of the screen, so 1080 px gives 972 px.
		window.setLayout((int) (DisplayUtils.getScreenWidth(activity) * 0.9),
				LayoutParams.WRAP_CONTENT);
		dialog.setCanceledOnTouchOutside(false);
		
		startDownload(activity,prob, txtProgress, txtProgDesc, url, fileDir,fileName, callback);
	}

	/**
	 * 开始下载
	 * @param activity		上下文
	 * @param prob			progress
	 * @param txtProgress	进度文字
	 * @param txtProgDesc	进度描述
	 * @param url			url链接
	 * @param fileDir		保存的目录
	 * @param fileName		保存的文件名
	 * @param callback 		下载完成后执行
	 */
	private static void startDownload(final Activity activity,final ProgressBar prob,
			final TextView txtProgress,final TextView txtProgDesc,String url,
			String fileDir,String fileName,final Callbacks.DialogCallback callback) {
		// FileDownloadTask also creates the file's parent directories itself.
		FileUtil.createDirectory(fileDir);
		// Must be reset before the worker starts; once the worker sets it true, later progress
		// messages are ignored.
		downloadComplete = false;

		// Handler(Callback) binds to the calling thread's Looper, so this must run on a thread
		// that has one, here the UI thread.
		Handler handler = new Handler(new DownloadProgressCallback(txtProgress, prob, txtProgDesc, callback,activity));

		Runnable downloadTask = new FileDownloadTask(fileDir, fileName, url, handler);

		// The previous thread reference is overwritten without being joined or stopped.
		downloadThread = new Thread(downloadTask);
		downloadThread.start();
	}
	
	
	/**
	 * 顯示下載對話框
	 * @param activity 上下文
	 * @param callback 進度完成後執行
	 */
	public static void showDownloadDialog(Activity activity, final Callbacks.DialogConfirmCallback callback) {

		View view = LayoutInflater.from(activity).inflate(R.layout.dialog_downloader, null);
		ProgressBar prob = (ProgressBar) view.findViewById(R.id.probDialog);
		TextView cancelBtn = (TextView) view.findViewById(R.id.txtDialogCancel);
		TextView txtProgDesc = (TextView) view.findViewById(R.id.txtProgressDesc);
		TextView txtProgress = (TextView) view.findViewById(R.id.txtProgress);

		cancelBtn.setVisibility(View.VISIBLE);
		// Cleared so that a skip in an earlier dialog does not carry over into this run.
		cancelled = false;
		// The skip button only dismisses the dialog and sets the flag; the simulation keeps
		// running to 100.
		cancelBtn.setOnClickListener(new DownloadSkipClickListener());

		dialog = new Dialog(activity, R.style.dialogCus);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(view);

		dialog.show();
		Window window = dialog.getWindow();
		window.setLayout((int) (DisplayUtils.getScreenWidth(activity) * 0.9), LayoutParams.WRAP_CONTENT);
		dialog.setCanceledOnTouchOutside(false);

		startProgressSimulation(activity,prob, txtProgress, txtProgDesc, callback);

	}

	/**
	 * 开始进度条模拟
	 * @param activity		上下文
	 * @param prob			progress
	 * @param txtProgress	进度文字
	 * @param txtProgDesc	进度描述
	 * @param callback 		进度完成后执行
	 */
	private static void startProgressSimulation(Activity activity,final ProgressBar prob,
			final TextView txtProgress,final TextView txtProgDesc,final Callbacks.DialogConfirmCallback callback) {

		Handler handler = new Handler(new SimulatedProgressCallback(txtProgress, prob, txtProgDesc, callback));

		
		Runnable downloadTask = new ProgressSimulationTask(handler);

		downloadThread = new Thread(downloadTask);
		downloadThread.start();
	}
}
