/*
 * Password field that shows a custom keyboard dialog instead of the system soft keyboard and keeps
 * the entered values out of its own text. Focus or a touch release opens a KeyboardDialog. When a
 * dialog button is clicked, the listener copies the dialog's input list into pwdList, shows one
 * asterisk per entered character and discards the dialog. getString later decodes each element of
 * pwdList and joins the results.
 */
package com.misarel.safekeyboard;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Build;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import com.misarel.secure.SecureWindow;

import java.lang.reflect.Method;
import java.util.List;

/**
 * Custom widget for password input. The system soft keyboard is suppressed
 * and a custom keyboard dialog is shown instead.
 * 
 */
public class PasswordEditText extends EditText {
	private Context mContext = null;
	private final String namespace = "http://www.misarel.mobile";
	private byte[] mPassword;
	private String mInputType = "";
	private int mMaxLength = 0;
	private float mTextSize = 0;
	public int mEcho = 0, mPopWindow = 0, mBackground = 0, mRandom = 0;
	KeyboardDialog mDialog = null;
	private final Activity activity;
	List<String> pwdList = null;
	private Boolean begin = false;

	/**
	 * Constructor with attribute set.
	 * 
	 */
	public PasswordEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		Constants.MOTHER_PKGNAME = context.getPackageName();
		mContext = context;
		// The cast means the widget must be inflated with an Activity context; any other Context
		// throws ClassCastException.
		activity = (Activity) context;
		// very important for providing input security
		activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
		mContext = context;
		// Reads a string resource id from the custom attribute namespace; without one, mInputType
		// stays empty.
		int rid = attrs.getAttributeResourceValue(namespace, "inputType", 0);
		if (rid > 0) {
			mInputType = mContext.getResources().getText(rid).toString();
		} else {
			mInputType = "";
		}
		SecureWindow.applySecureFlag(mContext);
		mMaxLength = attrs.getAttributeIntValue(namespace, "maxlen", 0);
		mTextSize = attrs.getAttributeFloatValue(namespace, "textSize", 0);
		// Defaults: echo, popWindow and background 1; random, maxlen and textSize 0.
		mEcho = attrs.getAttributeIntValue(namespace, "echo", 1);
		mPopWindow = attrs.getAttributeIntValue(namespace, "popWindow", 1);
		mBackground = attrs.getAttributeIntValue(namespace, "background", 1);
		mRandom = attrs.getAttributeIntValue(namespace, "random", 0);
		setInputType(InputType.TYPE_CLASS_NUMBER);

		// On API 10 and below, TYPE_NULL alone keeps the soft keyboard away. Newer levels hide it
		// through the window's soft input mode and by turning off keyboard display on focus.
		if (Build.VERSION.SDK_INT <= 10) {
			setInputType(InputType.TYPE_NULL);
		} else {
			activity.getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
							| 3);

			try {
				// The method is looked up by name because it is setSoftInputShownOnFocus before
				// API 21 and setShowSoftInputOnFocus from then on; any failure is only printed.
				Method setSoftInputShownOnFocus = EditText.class.getMethod(
						Build.VERSION.SDK_INT >= 21 ? "setShowSoftInputOnFocus"
								: "setSoftInputShownOnFocus", boolean.class);
				setSoftInputShownOnFocus.setAccessible(true);
				setSoftInputShownOnFocus.invoke(this, false);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Clears the text once, on the first draw, so a preset value is not shown; begin keeps
		// later draws from wiping the asterisks.
		if (!begin) {
			this.setText("");
			begin = true;
		}
		super.onDraw(canvas);
	}

	@Override
	protected void onFocusChanged(boolean focused, int direction,
			Rect previouslyFocusedRect) {
		if (focused == true) {
			showKeyboard();
		}
		super.onFocusChanged(focused, direction, previouslyFocusedRect);

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A touch always makes the view focusable and requests focus, which can also open the
		// keyboard through onFocusChanged.
		setFocusable(true);
		setFocusableInTouchMode(true);
		requestFocus();
		// must call super.onTouchEvent
		super.onTouchEvent(event);
		// Any touch discards the values collected so far, so a new entry starts empty.
		if (pwdList != null) {
			pwdList.clear();
		}
		if (event.getAction() == MotionEvent.ACTION_UP) {
			// here to pop up a new security keyboard
			showKeyboard();
		}
		// Returning true consumes every touch event.
		return true;
	}

	private void showKeyboard() {
		// Created lazily and reused until the click listener dismisses it and sets mDialog to
		// null.
		if (mDialog == null) {
			mDialog = new KeyboardDialog(mContext,
					mButtonClickListener, mTextSize, mEcho, mPopWindow,
					mBackground);

		}

		// Only if the dialog is not already showing: the field is cleared, and the dialog gets its
		// input type, max length and display settings after show.
		if (mDialog.isShowing() == false) {
			mDialog.show();
			this.setText("");
			mDialog.setInputType(mInputType);
			mDialog.setMaxLength(mMaxLength);
			mDialog.setDisplayAttr(mEcho, mPopWindow, mBackground);
		}
	}

	/**
	 * 
	 * @return the decoded password, or "" if nothing was entered
	 */
	public String getString() {
		String result = "";
		if (pwdList == null || pwdList.size() == 0) {
			return "";
		}
		// Each element is decoded separately through PasswordCodec and appended in list order.
		for (int i = 0; i < pwdList.size(); i++) {
			result += com.sec.PasswordCodec.getInstance().decode(pwdList.get(i));
		}
		return result;
	}

	private final View.OnClickListener mButtonClickListener = new OnClickListener() {
		/** click the keyboard and get the input values */
		public void onClick(View v) {
			pwdList = mDialog.getInputText();
			// The asterisk count comes from the dialog's reported length, not from the size of
			// pwdList.
			int inLen = mDialog.getInputTextLength();
			String inStar = "";
			for (int i = 0; i < inLen; i++) {
				inStar += "*";
			}
			PasswordEditText.this.setText(inStar);
			PasswordEditText.this.setSelection(inStar.length());
			mDialog.dismiss();
			// Dropping the reference makes the next showKeyboard build a fresh dialog.
			mDialog = null;

		}
	};
}
