/*
 * Builds, in code, a panel-themed dialog with a spinning image and a "scanning" percentage line.
 * The constructor builds the view, reads the installed application list and registers a
 * DialogProgressListener with the receiver. That listener posts each progress value to
 * ProgressHandler, which rewrites the text and dismisses the dialog when progress reaches 100. The
 * handler is bound to the thread that constructs the dialog, so progress is shown on that thread's
 * looper.
 */
package com.galletro;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivelor.scanenginetester.MivelorMalwareDetectedReceiver;
import com.sydeLia.util.ProcessListener;

import java.util.List;

public class MyDialog extends Dialog {

	ProgressHandler handler;

	/**
	 * 背景颜色
	 */
	private int backgroundColor = Color.parseColor("#c6000000");

	private int progress = 0;
	
	int progressCount = 0;

	class ProgressHandler extends Handler {

		public ProgressHandler() {
		}

		public ProgressHandler(Looper L) {
			super(L);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Reads the value DialogProgressListener stored under "key"; a message without it
			// reads as 0.
			int progress = msg.getData().getInt("key");
			MyDialog.this.setProgressText("正在扫描..." + progress + "%");
			// Because the listener drops values above 100, only exactly 100 dismisses; the
			// isShowing check avoids dismissing a dialog that is already gone.
			if (progress > 99 && MyDialog.this.isShowing()) {
				MyDialog.this.dismiss();
			}
		}
	}

	/**
	 * 构造方法
	 */
	public MyDialog(Context context) {
		super(context, android.R.style.Theme_Panel);
		// The no-argument Handler binds to the looper of the calling thread, so this constructor
		// must run on a thread with a looper, such as the main thread.
		handler = new ProgressHandler();
		setContentView(createContentView(context));

		this.installedApps = context.getPackageManager()
				.getInstalledApplications(0);

		// progressListener was initialized with this dialog before the constructor body ran; the
		// handler is assigned above, so progress arriving after registration finds it.
		MivelorMalwareDetectedReceiver.setProgressListener(progressListener);

	}

	private TextView progressText;

	List<ApplicationInfo> installedApps;

	ProcessListener progressListener = new DialogProgressListener(this);

	public void setProgressText(String text) {
		// progressText is assigned only in createContentView, so before that, or with the
		// two-argument constructor, text updates are ignored.
		if (progressText != null) {
			progressText.setText(text);
		}
	}

	public void setProgress(int progress) {
		this.progress = progress;
	}

	/**
	 * 创建背景
	 */
	private Drawable createRoundedBackground(Context context, int color,
			int cornerRadius) {
		GradientDrawable drawable = new GradientDrawable();
		// Shape 0 is GradientDrawable.RECTANGLE; combined with the corner radius it gives a
		// rounded box.
		drawable.setShape(0);
		drawable.setColor(color);
		drawable.setCornerRadius(cornerRadius);
		return drawable;
	}

	/**
	 * 创建对话框
	 */
	View createContentView(Context context) {

		// The panel is 150 x 120 dp; at density 2.0 that is 300 x 240 px.
		final int WIDTH = DrawableUtils.dpToPx(context, 150);
		final int HEIGHT = DrawableUtils.dpToPx(context, 120);

		LinearLayout dialogLayout = new LinearLayout(context);
		ViewGroup.LayoutParams dialogParams = new ViewGroup.LayoutParams(WIDTH,
				HEIGHT);
		dialogLayout.setLayoutParams(dialogParams);
		dialogLayout.setMinimumWidth(WIDTH);
		dialogLayout.setMinimumHeight(HEIGHT);
		dialogLayout.setBackgroundDrawable(createRoundedBackground(context,
				backgroundColor, DrawableUtils.dpToPx(context, 10)));
		dialogLayout.setOrientation(LinearLayout.VERTICAL);

		int width = DrawableUtils.dpToPx(context, 75);
		LinearLayout.LayoutParams ivParams = new LinearLayout.LayoutParams(
				width, width);
		ivParams.gravity = Gravity.CENTER_HORIZONTAL;
		ivParams.setMargins(
				0,
				DrawableUtils.dpToPx(context, 20),
				0,
				DrawableUtils.dpToPx(context, 13));

		RotateBmp bmp = new RotateBmp(context);
		// If the asset cannot be loaded, the bitmap is null and RotateBmp draws nothing while
		// still spinning.
		Bitmap frameBitmap = DrawableUtils.loadBitmap(getContext(),
				"dialog_layout_scanning.png");
		bmp.setScanBmp(frameBitmap);
		dialogLayout.addView(bmp, ivParams);
		// Starts the redraw thread at once, so the image turns as soon as the view is attached and
		// drawn.
		bmp.startSpin();

		TextView textView = new TextView(context);
		textView.setSingleLine();
		textView.setGravity(Gravity.CENTER);
		textView.setText("正在扫描...");
		textView.setTextColor(Color.WHITE);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.0F);

		// Kept so that setProgressText can rewrite this line as progress messages arrive.
		this.progressText = textView;
		dialogLayout.addView(textView);

		return dialogLayout;
	}

	/**
	 * This constructor builds no content, handler or listener registration.
	 */
	public MyDialog(Context context, int theme) {
		super(context, theme);
	}

}
