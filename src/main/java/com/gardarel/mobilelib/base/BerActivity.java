package com.gardarel.mobilelib.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.gardarel.mobilelib.R;
import com.gardarel.mobilelib.permission.PermissionRequester;
import com.gardarel.mobilelib.util.basic.EmptyCheck;
import com.gardarel.mobilelib.util.basic.IntentUtils;
import com.gardarel.mobilelib.util.file.PreferenceHelper;
import com.gardarel.mobilelib.util.log.LogUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.Serializable;

import org.simple.eventbus.EventBus;
import org.xutils.x;

/**
 * Base for app screens: onCreate runs a fixed setup sequence, and subclasses supply initData.
 */
abstract public class BerActivity extends Activity implements ActivityCallbacks {

	/**
	 * Holds the application context, not this activity; use activity where a window-bound context
	 * is needed.
	 */
	public Context context;

	public Activity activity;

	protected ImageLoader imageLoader;

	protected Bundle extras;

	protected BerApplication application;

	/**
	 * Evaluated at construction, so it holds the concrete subclass.
	 */
	protected Class<? extends BerActivity> activityClass = this.getClass();

	protected TextView titleView;

	protected Button rightButton;

	protected ImageButton backButton;

	protected ImageButton rightImageButton;

	protected ImageButton rightImageButtonTwo;

	protected PreferenceHelper utilHelper;

	protected LayoutInflater inflater;

	/**
	 * Order matters. The no-title feature must be requested before any content is set, which
	 * injection may do. Extras are read before initFields, initViews and initData so all of them
	 * can use them. initParams, initListeners and loadData are not called here.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogUtils.log("classNameTAG", this.getClass().getSimpleName());
		// Remove the title bar of the window
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// Launch X-Utils for injecting views and events
		x.view().inject(this);

		// Push this Activity to the Activity Stack Queue
		AppActivityManager.getInstance().pushActivity(this);

		// Register the EventBus handler
		EventBus.getDefault().register(this);

		// Retrieve certain extras that saved in the Intent
		readIntentExtras();

		// Init basically
		initFields();

		// Retrieve views with the ID
		initViews();

		// Init data used in the Activity with Intent extras or other ways
		initData();
	}

	/**
	 * Simple to encapsulate by wrapping up the title, the back button and the
	 * right action button. The style as the same layout, simplify the code
	 * worked repeatly. This is designed for a text button or non-interactive action.
	 *
	 * @param titleString
	 * @param rightActionString
	 * @param backListener
	 * @param rightListener
	 */
	protected void setupTitleBar(int titleString, int rightActionString, View.OnClickListener backListener, View.OnClickListener rightListener) {

		// Views are looked up by id, so a layout lacking one just skips that part; a title of 0
		// means no title.
		View titleView1 = findViewById(R.id.txtTitle);
		if (EmptyCheck.notEmpty(titleView1) && titleString != 0) {
			titleView = (TextView) titleView1;
			titleView.setText(titleString);
		}

		// The back button is shown whenever the layout has it, and each overload installs a
		// different default listener when backListener is null.
		View backButton1 = findViewById(R.id.imbBack);
		if (EmptyCheck.notEmpty(backButton1)) {
			backButton = (ImageButton) backButton1;
			backButton.setVisibility(View.VISIBLE);
			if (EmptyCheck.notEmpty(backListener)) {
				backButton.setOnClickListener(backListener);
			} else {
				backButton.setOnClickListener(new BackClickListener(this));
			}
		}

		View rightButton1 = findViewById(R.id.btnRight);
		// A rightActionString of 0 leaves the right button untouched, and a null rightListener
		// sets no click handler here.
		if (EmptyCheck.notEmpty(rightButton1) && rightActionString != 0) {
			rightButton = (Button) rightButton1;
			rightButton.setText(rightActionString);
			rightButton.setVisibility(View.VISIBLE);
			if (EmptyCheck.notEmpty(rightListener)) {
				rightButton.setOnClickListener(rightListener);
			}
		}
	}

	/**
	 * Simple to encapsulate by wrapping up the title, the back button and the
	 * right action button. The style as the same layout, simplify the code
	 * worked repeatly. This is designed for a text button or non-interactive action.
	 *
	 * @param titleString
	 * @param rightActionString
	 * @param backListener
	 * @param rightListener
	 */
	protected void setupTitleBar(String titleString, String rightActionString, View.OnClickListener backListener, View.OnClickListener rightListener) {

		View titleView1 = findViewById(R.id.txtTitle);
		if (EmptyCheck.notEmpty(titleView1) && EmptyCheck.notEmpty(titleString)) {
			titleView = (TextView) titleView1;
			titleView.setText(titleString);
		}

		View backButton1 = findViewById(R.id.imbBack);
		if (EmptyCheck.notEmpty(backButton1)) {
			backButton = (ImageButton) backButton1;
			backButton.setVisibility(View.VISIBLE);
			if (EmptyCheck.notEmpty(backListener)) {
				backButton.setOnClickListener(backListener);
			} else {
				backButton.setOnClickListener(new CloseClickListener(this));
			}
		}

		View rightButton1 = findViewById(R.id.btnRight);
		if (EmptyCheck.notEmpty(rightButton1) && EmptyCheck.notEmpty(rightActionString)) {
			rightButton = (Button) rightButton1;
			rightButton.setText(rightActionString);
			rightButton.setVisibility(View.VISIBLE);
			if (EmptyCheck.notEmpty(rightListener)) {
				rightButton.setOnClickListener(rightListener);
			}
		}
	}

	/**
	 * Simple to encapsulate by wrapping up the title, the back button and the
	 * right action button. The style as the same layout, simplify the code
	 * worked repeatly. This is designed for ImageButton or interactive action.
	 *
	 * @param titleString
	 * @param rightActionImageResourceId
	 * @param backListener
	 * @param rightListener
	 */
	protected void setupTitleBar(String titleString, int rightActionImageResourceId,
										View.OnClickListener backListener, View.OnClickListener rightListener) {

		View titleView1 = findViewById(R.id.txtTitle);
		if (EmptyCheck.notEmpty(titleView1) && EmptyCheck.notEmpty(titleString)) {
			titleView = (TextView) titleView1;
			titleView.setText(titleString);
		}

		View backButtonView = findViewById(R.id.imbBack);
		if (EmptyCheck.notEmpty(backButtonView)) {
			backButton = (ImageButton) backButtonView;
			backButton.setVisibility(View.VISIBLE);
			if (EmptyCheck.notEmpty(backListener)) {
				backButton.setOnClickListener(backListener);
			} else {
				backButton.setOnClickListener(new CancelClickListener(this));
			}
		}

		// Shown whenever imbRight exists, whatever the resource id.
		View rightImageButtonView = findViewById(R.id.imbRight);
		if (EmptyCheck.notEmpty(rightImageButtonView)) {
			rightImageButton = (ImageButton) rightImageButtonView;
			rightImageButton.setImageResource(rightActionImageResourceId);
			rightImageButton.setVisibility(View.VISIBLE);
			if (EmptyCheck.notEmpty(rightListener)) {
				rightImageButton.setOnClickListener(rightListener);
			}
		}
	}

	/**
	 * Simple to encapsulate by wrapping up the title, the back button and the
	 * right action button. The style as the same layout, simplify the code
	 * worked repeatly. This is designed for ImageButtons or interactive action.
	 *
	 * @param titleString
	 * @param rightActionImageResourceIdOne
	 * @param rightActionImageResourceIdTwo
	 * @param backListener
	 * @param rightListenerOne
	 * @param rightListenerTwo
	 */
	protected void setupTitleBarWithTwoRight(String titleString, int rightActionImageResourceIdOne, int rightActionImageResourceIdTwo,
													View.OnClickListener backListener, View.OnClickListener rightListenerOne, View.OnClickListener rightListenerTwo) {

		View titleView1 = findViewById(R.id.txtTitle);
		if (EmptyCheck.notEmpty(titleView1) && EmptyCheck.notEmpty(titleString)) {
			titleView = (TextView) titleView1;
			titleView.setText(titleString);
		}

		View backButtonView = findViewById(R.id.imbBack);
		if (EmptyCheck.notEmpty(backButtonView)) {
			backButton = (ImageButton) backButtonView;
			backButton.setVisibility(View.VISIBLE);
			if (EmptyCheck.notEmpty(backListener)) {
				backButton.setOnClickListener(backListener);
			} else {
				backButton.setOnClickListener(new DismissClickListener(this));
			}
		}

		View rightImageButtonOneView = findViewById(R.id.imbRightOne);
		if (EmptyCheck.notEmpty(rightImageButtonOneView)) {
			// Shares the rightImageButton field with the single-image overload.
			rightImageButton = (ImageButton) rightImageButtonOneView;
			rightImageButton.setImageResource(rightActionImageResourceIdOne);
			rightImageButton.setVisibility(View.VISIBLE);
			if (EmptyCheck.notEmpty(rightListenerOne)) {
				rightImageButton.setOnClickListener(rightListenerOne);
			}
		}

		View rightImageButtonTwoView = findViewById(R.id.imbRightTwo);
		if (EmptyCheck.notEmpty(rightImageButtonTwoView)) {
			rightImageButtonTwo = (ImageButton) rightImageButtonTwoView;
			rightImageButtonTwo.setImageResource(rightActionImageResourceIdTwo);
			rightImageButtonTwo.setVisibility(View.VISIBLE);
			if (EmptyCheck.notEmpty(rightListenerTwo)) {
				rightImageButtonTwo.setOnClickListener(rightListenerTwo);
			}
		}
	}

	/**
	 * Init some key objects for all actions and processings
	 */
	private void initFields() {
		// The cast fails unless the manifest application is BerApplication or a subclass.
		application = (BerApplication) getApplication();
		context = application.getAppContext();
		activity = this;
		imageLoader = ImageLoader.getInstance();
		utilHelper = PreferenceHelper.getInstance(this);
	}

	@Override
	public void readIntentExtras() {
		extras = getIntent().getExtras();
	}

	@Override
	public void initParams() {

	}

	@Override
	public void initViews() {

	}

	@Override
	public void initListeners() {

	}

	@Override
	public void loadData() {

	}

	@Override
	public void refreshData() {

	}

	@Override
	public void clearData() {

	}

	@Override
	public boolean isDataLoaded() {
		return false;
	}

	public <T> void startActivity(Class<T> clazz) {
		IntentUtils.startActivity(this, clazz);
	}

	public <T> void startActivity(Class<T> clazz, Bundle extra) {
		IntentUtils.startActivityWithExtras(this, clazz, extra);
	}

	public <T> void startActivityForResult(Class<T> clazz, int requestCode) {
		IntentUtils.startActivityForResult(this, clazz, requestCode);
	}

	public <T> void startActivityForResult(Class<T> clazz, Bundle extra, int requestCode) {
		IntentUtils.startActivityForResultWithExtras(this, clazz, extra, requestCode);
	}

	/**
	 * Start a brand new target Activity in FLAG
	 *
	 * @param clazz
	 * @param flag
	 * @param <T>
	 */
	protected <T> void startActivityWithFlags(Class<T> clazz, int flag) {

		Intent intent = new Intent(this, clazz);
		// setFlags replaces all flags and SINGLE_TOP is then added, so flag NEW_TASK yields
		// NEW_TASK | SINGLE_TOP.
		intent.setFlags(flag);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(intent);

	}

	/**
	 * Start a brand new target Activity in FLAG with the data
	 *
	 * @param clazz
	 * @param flag
	 * @param data
	 * @param <T>
	 */
	protected <T> void startActivityWithFlags(Class<T> clazz, Bundle data, int flag) {

		Intent intent = new Intent(this, clazz);
		intent.setFlags(flag);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtras(data);
		startActivity(intent);

	}

	/**
	 * Start a target Activity and declare the target Activity stack to be the
	 * top
	 *
	 * @param clazz
	 * @param <T>
	 */
	protected <T> void startActivityClearTop(Class<T> clazz) {

		Intent intent = new Intent(this, clazz);
		// With CLEAR_TOP plus SINGLE_TOP, an existing instance of clazz in the task has the
		// activities above it finished and gets the intent through onNewIntent instead of being
		// recreated.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(intent);

	}

	/**
	 * Start a target Activity and declare the target with the extra data be
	 * the top Activity stack
	 *
	 * @param clazz
	 * @param data
	 * @param <T>
	 */
	protected <T> void startActivityClearTop(Class<T> clazz, Bundle data) {

		Intent intent = new Intent(this, clazz);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtras(data);
		startActivity(intent);

	}

	public String getStringById(int id) {
		return this.getResources().getString(id);
	}

	public String getText(TextView txt) {
		return txt.getText().toString();
	}

	/**
	 * Retrieve the object that bind with serializable style
	 *
	 * @param name
	 * @return
	 */
	@SuppressWarnings("unchecked")
	protected <V extends Serializable> V getSerializableExtra(String name) {
		// Unchecked cast: a stored value of another type fails with ClassCastException where the
		// caller assigns it.
		return (V) getIntent().getSerializableExtra(name);
	}

	/**
	 * Retrieve the object that bind with parcelable style
	 *
	 * @param name
	 * @return
	 */
	protected <V extends Parcelable> V getParcelableExtra(String name) {
		return getIntent().getParcelableExtra(name);

	}

	/**
	 * Retrieve the int value that bind with the key
	 *
	 * @param name
	 * @return
	 */
	protected int getIntExtra(String name) {
		// Returns -1 when the key is absent, so a stored -1 cannot be told apart from a missing
		// key.
		return getIntent().getIntExtra(name, -1);
	}

	/**
	 * Retrieve the String value that bind with the key
	 *
	 * @param name
	 * @return
	 */
	protected String getStringExtra(String name) {
		return getIntent().getStringExtra(name);
	}

	/**
	 * Retrieve the Boolean value that bind with the key
	 *
	 * @param name
	 * @return
	 */
	protected boolean getBooleanExtra(String name) {
		return getIntent().getBooleanExtra(name, false);
	}

	/**
	 * Retrieve the string array that bind with the key
	 *
	 * @param name
	 * @return
	 */
	protected String[] getStringArrayExtra(String name) {
		return getIntent().getStringArrayExtra(name);
	}

	/**
	 * Hide or show the input method
	 */
	protected void toggleKeyboard() {
		// Retrieve the InputMethodManager
		final InputMethodManager InputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Hide the current keyboard
		if (getCurrentFocus() != null)
			InputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
		// Show or hide the keyboard
		InputMethodManager.toggleSoftInput(1, 0);
	}

	/**
	 * Display the Input Method
	 *
	 * @param v
	 */
	protected void showKeyboard(View v) {
		// Retrieve the Input Method Manager
		final InputMethodManager InputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		InputMethodManager.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT);
	}

	/**
	 * Hide the Input Method if it is already in the keyboard style
	 */
	protected void toggleKeyboardImplicit() {
		// Retrieve the Input Method Manager
		final InputMethodManager InputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		InputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
	}

	/**
	 * Exit the fullscreen mode
	 */
	protected void setNonFullscreen() {
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN); // Clear
		// the
		// Flag
		// of
		// Fullscreen
		// with
		// it
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN); // Set
		// Flag
		// of
		// Non-Fullscreen
	}

	/**
	 * Counterpart to the stack push and EventBus registration in onCreate; nothing else in this
	 * class undoes them.
	 */
	protected void releaseResources() {
		super.onDestroy();
		// When the Activity is gone, turn it out from the Stack
		AppActivityManager.getInstance().removeActivity(this);
		// Release the EventBus Register
		EventBus.getDefault().unregister(this);
	}

	@Override
	protected void onDestroy() {
		releaseResources();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Only ACTION_DOWN is checked, and the event always goes on to super, so a tap outside
		// hides the keyboard without consuming the touch.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			if (isTouchOutside(v, ev)) {
				hideKeyboard(v.getWindowToken());
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * 获取InputMethodManager，隐藏软键盘
	 *
	 * @param token
	 */
	private void hideKeyboard(IBinder token) {
		// With a null token there is no window to hide from, so nothing happens.
		if (token != null) {
			InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * Whether the touch falls outside the focused EditText
	 */
	private boolean isTouchOutside(View v, MotionEvent event) {
		// Only a focused EditText counts; null or other focus returns false and leaves the
		// keyboard alone.
		if (v != null && (v instanceof EditText)) {
			// 获取当前输入域（EditText）边界
			int[] con_l = {0, 0};
			v.getLocationInWindow(con_l);
			int left = con_l[0];
			int top = con_l[1];
			// Bounds are exclusive. An EditText at (40, 100) sized 200 x 48 accepts taps with 40 <
			// x < 240 and 100 < y < 148, so a tap at x = 40 counts as outside.
			int bottom = top + v.getHeight();
			int right = left + v.getWidth();
			//判断点击事件的坐标是否在输入域内
			if ((event.getX() > left && event.getX() < right) && (event.getY() > top && event.getY() < bottom)) {
				return false;
			} else {
				return true;
			}
		}
		return false;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Handler lookup uses getDeclaredMethods of the runtime class, so @PermissionGranted and
		// @PermissionDenied methods must be declared in the concrete subclass itself.
		PermissionRequester.onPermissionsResult(this, requestCode, permissions, grantResults);
	}

	/**
	 * Redeclared abstract so every screen provides it; it is the last step of onCreate.
	 */
	@Override
	public abstract void initData();

}
