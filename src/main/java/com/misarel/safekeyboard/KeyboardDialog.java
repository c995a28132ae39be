/*
 * Shows a bottom-anchored dialog holding a password field and three swappable keypads: digits,
 * letters and symbols. Each keypad's character keys get a freshly shuffled layout whenever that
 * keypad is built. Character keys flow through onClick into handleInput, which appends either the
 * key label or "*" to the disabled field and stores the PasswordCodec-encoded label in pwdList;
 * delete removes from both. onTouch shows a bubble above character keys while they are held. The
 * caller must show the dialog (so onCreate runs) before calling setMaxLength, setInputType or
 * setDisplayAttr, because those touch views that onCreate creates. It then reads the encoded
 * entries through getInputText when its own OK listener fires.
 */
package com.misarel.safekeyboard;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sec.PasswordCodec;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 随机安全键盘界面类。
 * 本类实现键盘布局、键盘事件响应、输入字符加密。
 * 
 */
public class KeyboardDialog extends Dialog implements View.OnClickListener,
		View.OnTouchListener {

	/**
	 * Display-only field: it holds either the typed labels or one "*" per key, never the encoded
	 * values.
	 */
	private EditText mInputText;

	private Button mButtonSign;
	private Button mButtonNum;
	private Button mButtonLetter;

	/**
	 * Holds the switch button (num, letter or sign) whose keypad is showing, not the keypad view
	 * itself; onClick compares against it to skip redundant switches, and the popup code reads its
	 * id to pick a bubble background.
	 */
	private View mKeyboardActive;
	private View mKeyboardLetter;
	private View mKeyboardNum;
	private View mKeyboardSign;

	/**
	 * Shuffled key labels for each keypad, rebuilt by the matching init*Array method each time
	 * that keypad is initialised; index i labels the i-th button id in the matching init method.
	 */
	private List<Integer> mNumArray;
	private List<String> mLetterArray;
	private List<String> mSignArray;

	/**
	 * Created lazily on a key press and reset to null on release, so each new press builds a fresh
	 * window sized for that key and the active keypad.
	 */
	private PopupWindow mPopupWindow = null;
	private View mPopupContentView = null;

	private LinearLayout mLayout = null;

	/**
	 * Pick which symbol set is shown and which letter case is used; both survive a rebuild of
	 * their keypad, since the init methods read them.
	 */
	private boolean mIsFirstSignPage = true;
	private boolean mIsUpperCase = false;

	/**
	 * Multiplier applied to key text sizes; the constructor stores the caller's factor plus 0.2.
	 */
	private float mTextSize = 0;
	/**
	 * Guards against compounding the multiplier: the letter and symbol keypads are rebuilt on
	 * shift or page change, and without these flags each rebuild would multiply the already scaled
	 * size again.
	 */
	private boolean mLetterScaled = false;
	private boolean mSignScaled = false;

	Context mContext;
	View.OnClickListener mClickListener;

	/**
	 * Stays 0 until setMaxLength runs, and handleInput accepts a key only while pwdList.size() is
	 * below it, so no character is recorded before a positive maximum is set.
	 */
	private int pwdMaxLength = 0;
	/**
	 * One encoded string per typed character, in typing order; cleared in initWidgets and
	 * shortened by handleClearButton. getInputText hands out this same list.
	 */
	private final List<String> pwdList = new ArrayList<String>();
	/**
	 * Allocated by setMaxLength at eight bytes per allowed character, for example 48 bytes for a
	 * maximum of 6.
	 */
	private byte[] pwdBuf = null;
	/**
	 * popWindow enables the key bubble, backGround selects the second set of key drawables, and
	 * pwdType shows typed labels instead of "*".
	 */
	private Boolean popWindow = false;
	private Boolean backGround = false;
	private Boolean pwdType = false;

	/**
	 * @param context
	 *            使用本输入法对应的Activity上下文。
	 * @param listener
	 *            使用本输入法的Activity内部实现OnClick方法的实例。
	 * @param textSize
	 *            按键字体大小的缩放系数（在此基础上加0.2）。
	 * @param pwdTypeFlag
	 *            密码输入框显示方式。1代表以密码类型显示输入字符，其他值显示*。
	 * @param popWindowFlag
	 *            按键按下显示PopupWindow开关。0是关，其他值是开。
	 * @param backGroundFlag
	 *            为1时使用第二套按键背景样式。
	 */
	public KeyboardDialog(Context context, View.OnClickListener listener,
			float textSize, int pwdTypeFlag, int popWindowFlag,
			int backGroundFlag) {
		// Every resource here and below is looked up by name in the Constants.MOTHER_PKGNAME
		// package through getIdentifier, which returns 0 for a missing name; each name must
		// therefore exist there.
		super(context, context.getResources().getIdentifier(
				"bangclepay_keyboard_dialog", "style", Constants.MOTHER_PKGNAME));
		mContext = context;
		mClickListener = listener;
		// For example, a textSize of 1.0 gives a multiplier of 1.2, so a 30 px key label becomes
		// 36 px.
		this.mTextSize = 0.2f + textSize;

		if (pwdTypeFlag == 1) {
			pwdType = true;
		}

		// Any nonzero flag turns the bubble on, while pwdTypeFlag and backGroundFlag react only to
		// the exact value 1.
		if (popWindowFlag == 0) {
			popWindow = false;
		} else {
			popWindow = true;
		}

		if (backGroundFlag == 1) {
			backGround = true;
		}
	}

	/**
	 * Returning false means the dialog itself handles no touches; only the keys' own listeners
	 * react to touch.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Do nothing
		return false;
	}

	/**
	 * 根据类型设置键盘切换按键的可点击状态。
	 * 
	 * @param type
	 *            "数字"、"字母"或"符号"。
	 */
	public void setInputType(String type) {
		LogS.d("MyTag", "setInputType type = " + type);
		// Null or empty returns at once. Any string other than the three handled labels also
		// leaves every switch button as it was.
		if (type == null || "".equals(type)) {
			return;
		}

		// Must run after onCreate, since the switch buttons are found there. Only this branch also
		// swaps in gray backgrounds for the disabled letter and sign switches.
		if (type.equals("数字")) {

			// only the num switch stays clickable
			mButtonNum.setClickable(true);
			mButtonLetter.setClickable(false);
			mButtonSign.setClickable(false);

			int gray = mContext.getResources().getIdentifier(
					"bangclepay_keyboard_letter_gray", "drawable", Constants.MOTHER_PKGNAME);
			mButtonLetter.setBackgroundResource(gray);
			int graySignButton = mContext
					.getResources()
					.getIdentifier("bangclepay_keyboard_sign_gray", "drawable", Constants.MOTHER_PKGNAME);
			mButtonSign.setBackgroundResource(graySignButton);

		} else if (type.equals("字母")) {

			// only the letter switch stays clickable
			mButtonNum.setClickable(false);
			mButtonLetter.setClickable(true);
			mButtonSign.setClickable(false);

		} else if (type.equals("符号")) {

			// only the sign switch stays clickable
			mButtonNum.setClickable(false);
			mButtonLetter.setClickable(false);
			mButtonSign.setClickable(true);

		}
	}

	/**
	 * 设置输入内容的最大长度。
	 * 
	 * @param length
	 *            输入内容最大长度。
	 */
	public void setMaxLength(int length) {
		// Must be called after onCreate, because it sets a filter on mInputText; the length also
		// caps handleInput through pwdMaxLength.
		LogS.d("MyTag", "setMaxLength, length = " + length);
		pwdMaxLength = length;
		// Zero or a negative length installs no filter, and it also leaves pwdMaxLength at or
		// below zero, so handleInput will then accept no keys at all.
		if (length > 0 ) {
			mInputText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
					length) });
		}
		// A negative length would make this array size negative, so the caller is expected to pass
		// zero or more.
		pwdBuf = new byte[pwdMaxLength*8];
	}

	/**
	 * 获取输入内容。
	 * 
	 * @return List<String> 输入密码的List结构，每个字符是一个String来表示。
	 */
	public List<String> getInputText() {
		// Returns the live list itself, so later key presses, deletions or a new onCreate change
		// what the caller holds.
		return pwdList;
	}

	/**
	 * 随机安全键盘界面创建函数。根据布局"bangclepay_keyboard"创建键盘界面。
	 * 
	 * @param savedInstanceState
	 *            键盘界面之前需要保留的状态。
	 * 
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The layout must contain the main container, the edit text and the three switch buttons
		// that initWidgets looks up by name.
		setContentView(mContext.getResources().getIdentifier(
				"bangclepay_keyboard", "layout", Constants.MOTHER_PKGNAME));
		initWidgets();
		// Applies the password input type only when the constructor flag was 1; otherwise the
		// field keeps its layout-defined type and shows the "*" characters appended by
		// handleInput.
		if (pwdType) {
			mInputText.setInputType(129);
		}
	}

	private void initWidgets() {
		// Starts each created dialog with empty input and marks the newly inflated keypads as not
		// yet scaled, since fresh views carry their original text sizes.
		pwdList.clear();
		mLetterScaled = false;
		mSignScaled = false;
		mLayout = (LinearLayout) findViewById(mContext.getResources()
				.getIdentifier("bangclepay_keyboard_main_layout", "id", Constants.MOTHER_PKGNAME));

		mKeyboardLetter = getLayoutInflater().inflate(
				mContext.getResources().getIdentifier(
						"bangclepay_keyboard_letter", "layout", Constants.MOTHER_PKGNAME), null);
		mKeyboardNum = getLayoutInflater().inflate(
				mContext.getResources().getIdentifier("bangclepay_keyboard_num",
						"layout", Constants.MOTHER_PKGNAME), null);
		mKeyboardSign = getLayoutInflater().inflate(
				mContext.getResources().getIdentifier(
						"bangclepay_keyboard_sign", "layout", Constants.MOTHER_PKGNAME), null);

		mInputText = (EditText) findViewById(mContext.getResources()
				.getIdentifier("bangclepay_keyboard_edittext", "id", Constants.MOTHER_PKGNAME));
		// Disabled and unfocusable, so the system input method never opens for it; its text
		// changes only through handleInput and handleClearButton.
		mInputText.setEnabled(false);
		mInputText.setFocusable(false);

		mButtonLetter = (Button) findViewById(mContext.getResources()
				.getIdentifier("bangclepay_keyboard_button_letter", "id", Constants.MOTHER_PKGNAME));
		mButtonNum = (Button) findViewById(mContext.getResources()
				.getIdentifier("bangclepay_keyboard_button_num", "id", Constants.MOTHER_PKGNAME));
		mButtonSign = (Button) findViewById(mContext.getResources()
				.getIdentifier("bangclepay_keyboard_button_sign", "id", Constants.MOTHER_PKGNAME));

		// use mButtonNum as default
		mButtonNum.performClick();

		mButtonLetter.setOnClickListener(this);
		mButtonLetter.setOnTouchListener(this);
		mButtonNum.setOnClickListener(this);
		mButtonNum.setOnTouchListener(this);
		mButtonSign.setOnClickListener(this);
		mButtonSign.setOnTouchListener(this);

		// 自定义按钮Style
		if (backGround) {
			// The second-style drawables replace the layout backgrounds only when backGroundFlag
			// was 1; otherwise the layout's own backgrounds stay.
			mButtonLetter.setBackgroundDrawable(mContext.getResources()
					.getDrawable(
							mContext
									.getResources()
									.getIdentifier("bangclepay_style_keyboard_letter2", "drawable", Constants.MOTHER_PKGNAME)));
			mButtonNum.setBackgroundDrawable(mContext
					.getResources()
					.getDrawable(
							mContext
									.getResources()
									.getIdentifier("bangclepay_style_keyboard_num2", "drawable", Constants.MOTHER_PKGNAME)));
			mButtonSign.setBackgroundDrawable(mContext
					.getResources()
					.getDrawable(
							mContext
									.getResources()
									.getIdentifier("bangclepay_style_keyboard_sign2", "drawable", Constants.MOTHER_PKGNAME)));
		}

		// The keypads are added to the dialog's view tree before initKeypad* runs, because those
		// methods find their buttons through the dialog's findViewById, which only searches
		// attached views.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		mLayout.addView(mKeyboardLetter, lp);
		mLayout.addView(mKeyboardNum, lp);
		mLayout.addView(mKeyboardSign, lp);

		// Each init call reshuffles its keypad, so the digit, letter and symbol positions differ
		// every time the dialog is created.
		initKeypadNum();
		initKeypadLetter();
		initKeypadSign();

		// The digit keypad is shown first, and mKeyboardActive is set to the num switch to match,
		// so a later click on that switch is treated as already active.
		mKeyboardLetter.setVisibility(View.GONE);
		mKeyboardNum.setVisibility(View.VISIBLE);
		mKeyboardSign.setVisibility(View.GONE);
		mKeyboardActive = (View) mButtonNum;

		// Pins the dialog window to the bottom of the screen at full width, with height fitted to
		// its content.
		WindowManager.LayoutParams wl = getWindow().getAttributes();
		wl.gravity = Gravity.BOTTOM;
		wl.width = ViewGroup.LayoutParams.FILL_PARENT;
		wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		getWindow().setAttributes(wl);// 修改生效
	}

	private void initKeypadLetter() {

		// Rebuilds mLetterArray in the current case before the labels are assigned; the 26 ids
		// below are filled in fixed a–z order, but the labels come from the shuffled list.
		initLetterArray();

		int letterViews[] = new int[26];
		letterViews[0] = mContext
				.getResources()
				.getIdentifier(
						"bangclepay_keyboard_button_a", "id", Constants.MOTHER_PKGNAME);
		letterViews[1] = mContext
				.getResources()
				.getIdentifier(
						"bangclepay_keyboard_button_b", "id", Constants.MOTHER_PKGNAME);
		letterViews[2] = mContext
				.getResources()
				.getIdentifier(
						"bangclepay_keyboard_button_c", "id", Constants.MOTHER_PKGNAME);
		letterViews[3] = mContext
				.getResources()
				.getIdentifier(
						"bangclepay_keyboard_button_d", "id", Constants.MOTHER_PKGNAME);
		letterViews[4] = mContext
				.getResources()
				.getIdentifier(
						"bangclepay_keyboard_button_e", "id", Constants.MOTHER_PKGNAME);
		letterViews[5] = mContext
				.getResources()
				.getIdentifier(
						"bangclepay_keyboard_button_f", "id", Constants.MOTHER_PKGNAME);
		letterViews[6] = mContext
				.getResources()
				.getIdentifier(
						"bangclepay_keyboard_button_g", "id", Constants.MOTHER_PKGNAME);
		letterViews[7] = mContext
				.getResources()
				.getIdentifier(
						"bangclepay_keyboard_button_h", "id", Constants.MOTHER_PKGNAME);
		letterViews[8] = mContext
				.getResources()
				.getIdentifier(
						"bangclepay_keyboard_button_i", "id", Constants.MOTHER_PKGNAME);
		letterViews[9] = mContext
				.getResources()
				.getIdentifier(
						"bangclepay_keyboard_button_j", "id", Constants.MOTHER_PKGNAME);
		letterViews[10] = mContext
				.getResources()
				.getIdentifier(
						"bangclepay_keyboard_button_k", "id", Constants.MOTHER_PKGNAME);
		letterViews[11] = mContext
				.getResources()
				.getIdentifier(
						"bangclepay_keyboard_button_l", "id", Constants.MOTHER_PKGNAME);
		letterViews[12] = mContext
				.getResources()
				.getIdentifier(
						"bangclepay_keyboard_button_m", "id", Constants.MOTHER_PKGNAME);
		letterViews[13] = mContext
				.getResources()
				.getIdentifier(
						"bangclepay_keyboard_button_n", "id", Constants.MOTHER_PKGNAME);
		letterViews[14] = mContext
				.getResources()
				.getIdentifier(
						"bangclepay_keyboard_button_o", "id", Constants.MOTHER_PKGNAME);
		letterViews[15] = mContext
				.getResources()
				.getIdentifier(
						"bangclepay_keyboard_button_p", "id", Constants.MOTHER_PKGNAME);
		letterViews[16] = mContext
				.getResources()
				.getIdentifier(
						"bangclepay_keyboard_button_q", "id", Constants.MOTHER_PKGNAME);
		letterViews[17] = mContext
				.getResources()
				.getIdentifier(
						"bangclepay_keyboard_button_r", "id", Constants.MOTHER_PKGNAME);
		letterViews[18] = mContext
				.getResources()
				.getIdentifier(
						"bangclepay_keyboard_button_s", "id", Constants.MOTHER_PKGNAME);
		letterViews[19] = mContext
				.getResources()
				.getIdentifier(
						"bangclepay_keyboard_button_t", "id", Constants.MOTHER_PKGNAME);
		letterViews[20] = mContext
				.getResources()
				.getIdentifier(
						"bangclepay_keyboard_button_u", "id", Constants.MOTHER_PKGNAME);
		letterViews[21] = mContext
				.getResources()
				.getIdentifier(
						"bangclepay_keyboard_button_v", "id", Constants.MOTHER_PKGNAME);
		letterViews[22] = mContext
				.getResources()
				.getIdentifier(
						"bangclepay_keyboard_button_w", "id", Constants.MOTHER_PKGNAME);
		letterViews[23] = mContext
				.getResources()
				.getIdentifier(
						"bangclepay_keyboard_button_x", "id", Constants.MOTHER_PKGNAME);
		letterViews[24] = mContext
				.getResources()
				.getIdentifier(
						"bangclepay_keyboard_button_y", "id", Constants.MOTHER_PKGNAME);
		letterViews[25] = mContext
				.getResources()
				.getIdentifier(
						"bangclepay_keyboard_button_z", "id", Constants.MOTHER_PKGNAME);

		Button button;

		// Button i receives mLetterArray.get(i), so with a shuffle that puts "k" first, the button
		// with the "a" id shows "k".
		for (int i = 0; i < 26; i++) {
			button = (Button) findViewById(letterViews[i]);
			if (backGround) {
				button.setBackgroundDrawable(mContext
						.getResources()
						.getDrawable(
								mContext
										.getResources()
										.getIdentifier(
												"bangclepay_style_keyboard_letter_key2",
												"drawable", Constants.MOTHER_PKGNAME)));
				button.setTextColor(mContext.getResources().getColor(mContext
						.getResources()
						.getIdentifier(
								"bangclepay_style_keyboard_text_color2",
								"color", Constants.MOTHER_PKGNAME)));
			}
			button.setOnClickListener(this);
			button.setOnTouchListener(this);
			button.setText(mLetterArray.get(i));
			// Scaling happens only on the first build after initWidgets; shift rebuilds change
			// labels and listeners but keep the already scaled size.
			if (mTextSize != 0 && !mLetterScaled) {
				button.setTextSize(TypedValue.COMPLEX_UNIT_PX,
						button.getTextSize() * mTextSize);// 自定义Size
			}
		}

		CheckBox shift = (CheckBox) findViewById(mContext.getResources()
				.getIdentifier("bangclepay_keyboard_button_shift", "id", Constants.MOTHER_PKGNAME));
		shift.setOnClickListener(this);
		shift.setOnTouchListener(this);
		if (mTextSize != 0 && !mLetterScaled) {
			shift.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					shift.getTextSize() * mTextSize);// 自定义Size
		}
		if (backGround) {
			shift.setBackgroundDrawable(mContext
					.getResources()
					.getDrawable(
							mContext
									.getResources()
									.getIdentifier(
											"bangclepay_style_keyboard_letter_shift2",
											"drawable", Constants.MOTHER_PKGNAME)));
			shift.setTextColor(mContext.getResources().getColor(mContext
					.getResources()
					.getIdentifier(
							"bangclepay_style_keyboard_text_color2",
							"color", Constants.MOTHER_PKGNAME)));
		}
		// Keeps the shift checkbox in step with mIsUpperCase after a rebuild; onClick flips that
		// flag before calling this method.
		shift.setChecked(mIsUpperCase);

		button = (Button) findViewById(mContext.getResources().getIdentifier(
				"bangclepay_keyboard_letter_button_delete", "id", Constants.MOTHER_PKGNAME));
		button.setOnClickListener(this);
		button.setOnTouchListener(this);
		if (mTextSize != 0 && !mLetterScaled) {
			button.setTextSize(TypedValue.COMPLEX_UNIT_PX, button.getTextSize()
					* mTextSize); // 自定义Size
		}
		if (backGround) {
			button.setBackgroundDrawable(mContext
					.getResources()
					.getDrawable(
							mContext
									.getResources()
									.getIdentifier(
											"bangclepay_style_keyboard_letter_delete2",
											"drawable", Constants.MOTHER_PKGNAME)));
			button.setTextColor(mContext.getResources().getColor(mContext
					.getResources()
					.getIdentifier(
							"bangclepay_style_keyboard_text_color2",
							"color", Constants.MOTHER_PKGNAME)));
		}

		button = (Button) findViewById(mContext.getResources().getIdentifier(
				"bangclepay_keyboard_letter_button_ok", "id", Constants.MOTHER_PKGNAME));
		// OK gets the caller's listener rather than this class's, so pressing it runs the caller's
		// handler; this class still gets the touch event for bubble handling.
		button.setOnClickListener(mClickListener);
		button.setOnTouchListener(this);
		if (mTextSize != 0 && !mLetterScaled) {
			button.setTextSize(TypedValue.COMPLEX_UNIT_PX, button.getTextSize()
					* mTextSize); // 自定义Size
		}
		if (backGround) {
			button.setBackgroundDrawable(mContext
					.getResources()
					.getDrawable(
							mContext
									.getResources()
									.getIdentifier(
											"bangclepay_style_keyboard_letter_ok2",
											"drawable", Constants.MOTHER_PKGNAME)));
		}
		// Set only after every letter-keypad view has been scaled, so a later shift rebuild skips
		// all scaling.
		mLetterScaled = true;
	}

	private void initKeypadNum() {

		// Digits 0–9 are shuffled; the ten ids below are in fixed order, and button i shows
		// mNumArray.get(i).
		initNumArray();

		int numViews[] = new int[10];
		numViews[0] = mContext
				.getResources()
				.getIdentifier(
						"bangclepay_keyboard_button0", "id", Constants.MOTHER_PKGNAME);
		numViews[1] = mContext
				.getResources()
				.getIdentifier(
						"bangclepay_keyboard_button1", "id", Constants.MOTHER_PKGNAME);
		numViews[2] = mContext
				.getResources()
				.getIdentifier(
						"bangclepay_keyboard_button2", "id", Constants.MOTHER_PKGNAME);
		numViews[3] = mContext
				.getResources()
				.getIdentifier(
						"bangclepay_keyboard_button3", "id", Constants.MOTHER_PKGNAME);
		numViews[4] = mContext
				.getResources()
				.getIdentifier(
						"bangclepay_keyboard_button4", "id", Constants.MOTHER_PKGNAME);
		numViews[5] = mContext
				.getResources()
				.getIdentifier(
						"bangclepay_keyboard_button5", "id", Constants.MOTHER_PKGNAME);
		numViews[6] = mContext
				.getResources()
				.getIdentifier(
						"bangclepay_keyboard_button6", "id", Constants.MOTHER_PKGNAME);
		numViews[7] = mContext
				.getResources()
				.getIdentifier(
						"bangclepay_keyboard_button7", "id", Constants.MOTHER_PKGNAME);
		numViews[8] = mContext
				.getResources()
				.getIdentifier(
						"bangclepay_keyboard_button8", "id", Constants.MOTHER_PKGNAME);
		numViews[9] = mContext
				.getResources()
				.getIdentifier(
						"bangclepay_keyboard_button9", "id", Constants.MOTHER_PKGNAME);

		LogS.d("MyTag","initKeypadNum(), mTextSize = "+ mTextSize);

		Button button;

		// This keypad has no scaled flag, so its text is scaled on every call; within the shown
		// code it is called only once per initWidgets, right after the views are inflated.
		for (int i = 0; i < 10; i++) {

			button = (Button) findViewById(numViews[i]);

			if (backGround) {
				button.setBackgroundDrawable(mContext
						.getResources()
						.getDrawable(
								mContext
										.getResources()
										.getIdentifier(
												"bangclepay_style_keyboard_num_key2",
												"drawable", Constants.MOTHER_PKGNAME)));
				button.setTextColor(mContext.getResources().getColor(mContext
						.getResources()
						.getIdentifier(
								"bangclepay_style_keyboard_text_color2",
								"color", Constants.MOTHER_PKGNAME)));
			}

			button.setOnClickListener(this);
			button.setOnTouchListener(this);
			button.setText(mNumArray.get(i).toString());
			// Only the ten digit keys are scaled here; delete and OK keep their layout text size.
			if (mTextSize != 0) {
				button.setTextSize(TypedValue.COMPLEX_UNIT_PX,
						button.getTextSize() * mTextSize); // 自定义Size
			}
		}

		button = (Button) findViewById(mContext.getResources().getIdentifier(
				"bangclepay_keyboard_num_button_delete", "id", Constants.MOTHER_PKGNAME));
		if (backGround) {
			button.setBackgroundDrawable(mContext
					.getResources()
					.getDrawable(
							mContext
									.getResources()
									.getIdentifier(
											"bangclepay_style_keyboard_num_delete2",
											"drawable", Constants.MOTHER_PKGNAME)));
		}
		button.setOnClickListener(this);
		button.setOnTouchListener(this);

		button = (Button) findViewById(mContext.getResources().getIdentifier(
				"bangclepay_keyboard_num_button_ok", "id", Constants.MOTHER_PKGNAME));
		if (backGround) {
			button.setBackgroundDrawable(mContext
					.getResources()
					.getDrawable(
							mContext
									.getResources()
									.getIdentifier(
											"bangclepay_style_keyboard_letter_ok2",
											"drawable", Constants.MOTHER_PKGNAME)));
		}
		// As on the other keypads, OK is routed straight to the caller's listener.
		button.setOnClickListener(mClickListener);
		button.setOnTouchListener(this);
	}

	private void initKeypadSign() {

		// The current page's symbols are loaded and shuffled, then applied to 18 fixed button ids.
		initSignArray();

		int signViews[] = new int[18];
		signViews[0] = mContext
				.getResources()
				.getIdentifier(
						"bangclepay_keyboard_button_sign1", "id", Constants.MOTHER_PKGNAME);
		signViews[1] = mContext
				.getResources()
				.getIdentifier(
						"bangclepay_keyboard_button_sign2", "id", Constants.MOTHER_PKGNAME);
		signViews[2] = mContext
				.getResources()
				.getIdentifier(
						"bangclepay_keyboard_button_sign3", "id", Constants.MOTHER_PKGNAME);
		signViews[3] = mContext
				.getResources()
				.getIdentifier(
						"bangclepay_keyboard_button_sign4", "id", Constants.MOTHER_PKGNAME);
		signViews[4] = mContext
				.getResources()
				.getIdentifier(
						"bangclepay_keyboard_button_sign5", "id", Constants.MOTHER_PKGNAME);
		signViews[5] = mContext
				.getResources()
				.getIdentifier(
						"bangclepay_keyboard_button_sign6", "id", Constants.MOTHER_PKGNAME);
		signViews[6] = mContext
				.getResources()
				.getIdentifier(
						"bangclepay_keyboard_button_sign7", "id", Constants.MOTHER_PKGNAME);
		signViews[7] = mContext
				.getResources()
				.getIdentifier(
						"bangclepay_keyboard_button_sign8", "id", Constants.MOTHER_PKGNAME);
		signViews[8] = mContext
				.getResources()
				.getIdentifier(
						"bangclepay_keyboard_button_sign9", "id", Constants.MOTHER_PKGNAME);
		signViews[9] = mContext
				.getResources()
				.getIdentifier(
						"bangclepay_keyboard_button_sign10", "id", Constants.MOTHER_PKGNAME);
		signViews[10] = mContext
				.getResources()
				.getIdentifier(
						"bangclepay_keyboard_button_sign11", "id", Constants.MOTHER_PKGNAME);
		signViews[11] = mContext
				.getResources()
				.getIdentifier(
						"bangclepay_keyboard_button_sign12", "id", Constants.MOTHER_PKGNAME);
		signViews[12] = mContext
				.getResources()
				.getIdentifier(
						"bangclepay_keyboard_button_sign13", "id", Constants.MOTHER_PKGNAME);
		signViews[13] = mContext
				.getResources()
				.getIdentifier(
						"bangclepay_keyboard_button_sign14", "id", Constants.MOTHER_PKGNAME);
		signViews[14] = mContext
				.getResources()
				.getIdentifier(
						"bangclepay_keyboard_button_sign15", "id", Constants.MOTHER_PKGNAME);
		signViews[15] = mContext
				.getResources()
				.getIdentifier(
						"bangclepay_keyboard_button_sign16", "id", Constants.MOTHER_PKGNAME);
		signViews[16] = mContext
				.getResources()
				.getIdentifier(
						"bangclepay_keyboard_button_sign17", "id", Constants.MOTHER_PKGNAME);
		signViews[17] = mContext
				.getResources()
				.getIdentifier(
						"bangclepay_keyboard_button_sign18", "id", Constants.MOTHER_PKGNAME);
		Button button;

		// The first page supplies 18 symbols and the second 14, so on the second page buttons
		// 15–18 have no label to show.
		int nSize = mSignArray.size();
		for (int i = 0; i < signViews.length; i++) {
			button = (Button) findViewById(signViews[i]);

			if (backGround) {
				button.setBackgroundDrawable(mContext
						.getResources()
						.getDrawable(
								mContext
										.getResources()
										.getIdentifier(
												"bangclepay_style_keyboard_sign_key2",
												"drawable", Constants.MOTHER_PKGNAME)));
				button.setTextColor(mContext.getResources().getColor(mContext
						.getResources()
						.getIdentifier(
								"bangclepay_style_keyboard_text_color2",
								"color", Constants.MOTHER_PKGNAME)));
			}

			// Scaling runs for all 18 buttons, including hidden ones, and only on the first build,
			// so a page flip does not rescale.
			if (mTextSize != 0 && !mSignScaled) {
				button.setTextSize(TypedValue.COMPLEX_UNIT_PX,
						button.getTextSize() * mTextSize);// 自定义Size
			}
			// INVISIBLE rather than GONE keeps the unused slots taking up space, so the grid does
			// not shift when the page changes.
			if (i < nSize) {
				button.setOnClickListener(this);
				button.setOnTouchListener(this);
				button.setText(mSignArray.get(i));
				button.setVisibility(View.VISIBLE);
			} else
				button.setVisibility(View.INVISIBLE);
		}

		button = (Button) findViewById(mContext.getResources().getIdentifier(
				"bangclepay_keyboard_sign_button_delete", "id", Constants.MOTHER_PKGNAME));
		if (backGround) {
			button.setBackgroundDrawable(mContext
					.getResources()
					.getDrawable(
							mContext
									.getResources()
									.getIdentifier(
											"bangclepay_style_keyboard_sign_delete2",
											"drawable", Constants.MOTHER_PKGNAME)));
		}
		button.setOnClickListener(this);
		button.setOnTouchListener(this);

		button = (Button) findViewById(mContext.getResources().getIdentifier(
				"bangclepay_keyboard_sign_button_ok", "id", Constants.MOTHER_PKGNAME));
		button.setOnClickListener(mClickListener);
		button.setOnTouchListener(this);
		if (backGround) {
			button.setBackgroundDrawable(mContext
					.getResources()
					.getDrawable(
							mContext
									.getResources()
									.getIdentifier(
											"bangclepay_style_keyboard_sign_ok2",
											"drawable", Constants.MOTHER_PKGNAME)));
		}

		Button buttonMore = (Button) findViewById(mContext.getResources()
				.getIdentifier("bangclepay_keyboard_sign_button_more", "id", Constants.MOTHER_PKGNAME));
		Button buttonBack = (Button) findViewById(mContext.getResources()
				.getIdentifier("bangclepay_keyboard_sign_button_back", "id", Constants.MOTHER_PKGNAME));
		if (backGround) {
			buttonMore.setBackgroundDrawable(mContext
					.getResources()
					.getDrawable(
							mContext
									.getResources()
									.getIdentifier(
											"bangclepay_style_keyboard_sign_more2",
											"drawable", Constants.MOTHER_PKGNAME)));
			buttonBack.setBackgroundDrawable(mContext
					.getResources()
					.getDrawable(
							mContext
									.getResources()
									.getIdentifier(
											"bangclepay_style_keyboard_sign_back2",
											"drawable", Constants.MOTHER_PKGNAME)));
		}
		// More and back share one onClick branch that flips mIsFirstSignPage; only one of the two
		// is visible at a time.
		buttonMore.setOnClickListener(this);
		buttonBack.setOnClickListener(this);

		mSignScaled = true;

		// The first page shows "more" and the second shows "back", so the visible button always
		// leads to the other page.
		if (mIsFirstSignPage) {
			buttonMore.setVisibility(View.VISIBLE);
			buttonBack.setVisibility(View.GONE);
		} else {
			buttonMore.setVisibility(View.GONE);
			buttonBack.setVisibility(View.VISIBLE);
		}
	}

	private void initNumArray() {
		mNumArray = new ArrayList<Integer>();
		for (int i = 0; i <= 9; i++) {
			mNumArray.add(new Integer(i));
		}
		// Shuffling here is what randomises the digit layout; each call builds a new list, so
		// every rebuild gives a new order.
		Collections.shuffle(mNumArray);
	}

	private void initSignArray() {
		mSignArray = new ArrayList<String>();
		String signs = null;
		// Each string is split into single-character labels; the escaped quote and backslash are
		// one character each, which gives 18 symbols on page one and 14 on page two.
		if (mIsFirstSignPage) {
			signs = "~!@#$%^&*()_+{}|:\"";
		} else {
			signs = "<>?`-=[]\\;',./";
		}

		for (int i = 0; i < signs.length(); i++) {
			mSignArray.add((signs.substring(i, i + 1)));
		}
		// A new random order on every page flip as well as on dialog creation.
		Collections.shuffle(mSignArray);
	}

	private void initLetterArray() {
		mLetterArray = new ArrayList<String>();
		String letters = null;
		if (mIsUpperCase) {
			letters = "QWERTYUIOPASDFGHJKLZXCVBNM";
		} else {
			letters = "qwertyuiopasdfghjklzxcvbnm";
		}
		for (int i = 0; i < letters.length(); i++) {
			mLetterArray.add((letters.substring(i, i + 1)));
		}
		// Shift rebuilds call this too, so toggling case also reorders the letters.
		Collections.shuffle(mLetterArray);
	}

	/**
	 * 获取密码输入框内的密文长度
	 * 
	 * @return 密文长度
	 */
	public int getInputTextLength() {
		// Counts the characters shown in the field, which match pwdList's size as long as every
		// change goes through handleInput and handleClearButton.
		return mInputText.getText().length();
	}

	/**
	 * 处理用户的单个字符输入事件。
	 * 
	 * @param pressedButton
	 *            用户按下的Button对象。
	 */
	private void handleInput(View pressedButton) {
		// The limit is checked against the encoded list, not the field text; once pwdList holds
		// pwdMaxLength entries, further keys are ignored silently.
		if (pwdList.size() < pwdMaxLength) {
			if(pwdType){
				// With pwdType set, the label itself is appended and the field's input type
				// decides how it is drawn; otherwise a literal "*" is appended.
				mInputText.append(((Button) pressedButton).getText().toString());
			}
			else{
				mInputText.append("*");
			}
			String value = ((Button) pressedButton).getText().toString();
			// Only the result of PasswordCodec.encode() is kept in pwdList; the key's plain label is not
			// stored in the list.
			String encryptStr = PasswordCodec.getInstance().encode(value);
			pwdList.add(encryptStr);
		}
	}

	/**
	 * 删除键位事件处理。仅支持回退删除。
	 */
	private void handleClearButton() {
		String existText = mInputText.getText().toString();
		String newText;
		// An empty field is left unchanged; for example, "***" becomes "**" with the cursor placed
		// at position 2, the new end of the text.
		if (existText.length() > 0) {
			newText = existText.substring(0, existText.length() - 1);
			mInputText.setText(newText);
			mInputText.setSelection(existText.length() - 1);
		}
		// Checked on its own, so pressing delete on empty input touches neither the field nor the
		// list, and the last encoded entry goes out together with the last shown character.
		if (pwdList.size() > 0) {
			pwdList.remove(pwdList.size() - 1);
		}
	}

	private boolean isPopupKey(View pressedButton) {
		final int keyId = pressedButton.getId();
		// Returns false for the switch, OK, shift, delete, more and back keys, so only character
		// keys get a bubble; any other view is treated as a character key.
		if (keyId == mContext.getResources().getIdentifier(
				"bangclepay_keyboard_button_letter", "id", Constants.MOTHER_PKGNAME)
				|| keyId == mContext.getResources().getIdentifier(
						"bangclepay_keyboard_button_num", "id", Constants.MOTHER_PKGNAME)
				|| keyId == mContext.getResources().getIdentifier(
						"bangclepay_keyboard_button_sign", "id",
						Constants.MOTHER_PKGNAME)
				|| keyId == mContext.getResources().getIdentifier(
						"bangclepay_keyboard_num_button_ok", "id",
						Constants.MOTHER_PKGNAME)
				|| keyId == mContext.getResources().getIdentifier(
						"bangclepay_keyboard_letter_button_ok", "id",
						Constants.MOTHER_PKGNAME)
				|| keyId == mContext.getResources().getIdentifier(
						"bangclepay_keyboard_sign_button_ok", "id",
						Constants.MOTHER_PKGNAME)
				|| keyId == mContext.getResources().getIdentifier(
						"bangclepay_keyboard_button_shift", "id",
						Constants.MOTHER_PKGNAME)
				|| keyId == mContext.getResources().getIdentifier(
						"bangclepay_keyboard_letter_button_delete", "id",
						Constants.MOTHER_PKGNAME)
				|| keyId == mContext.getResources().getIdentifier(
						"bangclepay_keyboard_num_button_delete", "id",
						Constants.MOTHER_PKGNAME)
				|| keyId == mContext.getResources().getIdentifier(
						"bangclepay_keyboard_sign_button_delete", "id",
						Constants.MOTHER_PKGNAME)
				|| keyId == mContext.getResources().getIdentifier(
						"bangclepay_keyboard_sign_button_more", "id",
						Constants.MOTHER_PKGNAME)
				|| keyId == mContext.getResources().getIdentifier(
						"bangclepay_keyboard_sign_button_back", "id",
						Constants.MOTHER_PKGNAME)) {
			return false;
		}
		return true;
	}

	/**
	 * 按下键位后显示气泡效果。
	 * 
	 * @param popupKey
	 *            用户按下的Button对象。
	 */
	private void showPopupWindow(View popupKey) {
		// The bubble is square and at least as large as the key's longer side, and only square
		// keys get a taller bubble: a 60×90 key gives 90×90, while an 80×80 key gives 80×120.
		Button thisPopKey = (Button) popupKey;
		int popupWinWidth;
		int popupWinHeight;
		if (popupKey.getWidth() > popupKey.getHeight()) {
			popupWinWidth = popupKey.getWidth();
		} else {
			popupWinWidth = popupKey.getHeight();
		}
		if (popupKey.getWidth() == popupKey.getHeight()) {
			popupWinHeight = (int) (popupWinWidth * 1.5);
		} else {
			popupWinHeight = popupWinWidth;
		}

		// The content view and its background are chosen only when the window is created, using
		// the keypad that is active at that moment; onTouch nulls the window on release, so the
		// next press picks up any keypad change.
		if (mPopupWindow == null) {
			int mPopupId = mContext.getResources().getIdentifier(
					"bangclepay_keyboard_popup", "layout", Constants.MOTHER_PKGNAME);
			mPopupContentView = this.getLayoutInflater().inflate(mPopupId, null);
			int activeViewId = mKeyboardActive.getId();
			if (activeViewId == mContext.getResources().getIdentifier(
					"bangclepay_keyboard_button_num", "id", Constants.MOTHER_PKGNAME)) {
				int bgId = mContext.getResources().getIdentifier(
						"bangclepay_keyboard_num_popup", "drawable",
						Constants.MOTHER_PKGNAME);
				mPopupContentView.setBackgroundResource(bgId);
			} else if (activeViewId == mContext.getResources().getIdentifier(
					"bangclepay_keyboard_button_letter", "id",
					Constants.MOTHER_PKGNAME)) {
				int bgId = mContext.getResources().getIdentifier(
						"bangclepay_keyboard_letter_popup", "drawable",
						Constants.MOTHER_PKGNAME);
				mPopupContentView.setBackgroundResource(bgId);
			} else if (activeViewId == mContext.getResources().getIdentifier(
					"bangclepay_keyboard_button_sign", "id", Constants.MOTHER_PKGNAME)) {
				int bgId = mContext.getResources().getIdentifier(
						"bangclepay_keyboard_sign_popup", "drawable",
						Constants.MOTHER_PKGNAME);
				mPopupContentView.setBackgroundResource(bgId);
			}
			mPopupWindow = new PopupWindow(mPopupContentView, popupWinWidth,
					popupWinHeight);
		}
		// Dismisses a bubble that is still showing before it is shown again over the new key, so
		// only one bubble is ever on screen.
		if (mPopupWindow.isShowing()) {
			mPopupWindow.dismiss();
		}

		int ResID = this.mContext.getResources().getIdentifier(
				("popup_text"), "id", Constants.MOTHER_PKGNAME);
		TextView popupText = ((TextView) mPopupContentView.findViewById(ResID));
		popupText.setText(thisPopKey.getText().toString());

		// showAsDropDown places the window below its anchor, so shifting up by the key height plus
		// the bubble height puts the bubble just above the key; a 90 px key with a 90 px bubble
		// gives -180.
		int yoff = -(popupKey.getHeight() + popupWinHeight);
		// Centres the bubble horizontally on the key: a 90 px bubble over a 60 px key gives
		// -(30)/2 = -15, and integer division drops any odd pixel.
		int xoff = -(popupWinWidth - popupKey.getWidth()) / 2;
		mPopupWindow.showAsDropDown(popupKey, xoff, yoff);
		mPopupWindow.update();
		// Focus is turned off so the bubble does not take input focus from the dialog while a key
		// is held.
		mPopupWindow.setFocusable(false);
	}

	@Override
	public void onClick(View pressedButton) {
		// Dispatches on resource id, with names resolved again on each click; any id not matched
		// below falls through to handleInput as a character key.
		final int buttonId = pressedButton.getId();

		if (buttonId == mContext.getResources().getIdentifier(
				"bangclepay_keyboard_button_letter", "id", Constants.MOTHER_PKGNAME)) {
			// Clicking the switch for the keypad already showing does nothing; otherwise exactly
			// one of the three keypads is made visible.
			if (pressedButton != mKeyboardActive) {
				mKeyboardLetter.setVisibility(View.VISIBLE);
				mKeyboardNum.setVisibility(View.GONE);
				mKeyboardSign.setVisibility(View.GONE);
				mKeyboardActive = pressedButton;
			}

		} else if (buttonId == mContext.getResources().getIdentifier(
				"bangclepay_keyboard_button_num", "id", Constants.MOTHER_PKGNAME)) {
			if (pressedButton != mKeyboardActive) {
				mKeyboardLetter.setVisibility(View.GONE);
				mKeyboardNum.setVisibility(View.VISIBLE);
				mKeyboardSign.setVisibility(View.GONE);
				mKeyboardActive = pressedButton;
			}

		} else if (buttonId == mContext.getResources().getIdentifier(
				"bangclepay_keyboard_button_sign", "id", Constants.MOTHER_PKGNAME)) {
			if (pressedButton != mKeyboardActive) {
				mKeyboardLetter.setVisibility(View.GONE);
				mKeyboardNum.setVisibility(View.GONE);
				mKeyboardSign.setVisibility(View.VISIBLE);
				mKeyboardActive = pressedButton;
			}

		} else if (buttonId == mContext.getResources().getIdentifier(
				"bangclepay_keyboard_num_button_ok", "id", Constants.MOTHER_PKGNAME)
				|| buttonId == mContext.getResources().getIdentifier(
						"bangclepay_keyboard_letter_button_ok", "id",
						Constants.MOTHER_PKGNAME)
				|| buttonId == mContext.getResources().getIdentifier(
						"bangclepay_keyboard_sign_button_ok", "id",
						Constants.MOTHER_PKGNAME)) {
			// OK keys are handled by mClickListener
		} else if (buttonId == mContext.getResources().getIdentifier(
				"bangclepay_keyboard_button_shift", "id", Constants.MOTHER_PKGNAME)) {
			// The case is flipped before the rebuild because initLetterArray reads mIsUpperCase to
			// choose the letter set.
			mIsUpperCase = !mIsUpperCase;
			initKeypadLetter();

		} else if (buttonId == mContext.getResources().getIdentifier(
				"bangclepay_keyboard_letter_button_delete", "id",
				Constants.MOTHER_PKGNAME)
				|| buttonId == mContext.getResources().getIdentifier(
						"bangclepay_keyboard_num_button_delete", "id",
						Constants.MOTHER_PKGNAME)
				|| buttonId == mContext.getResources().getIdentifier(
						"bangclepay_keyboard_sign_button_delete", "id",
						Constants.MOTHER_PKGNAME)) {
			handleClearButton();

		} else if (buttonId == mContext.getResources().getIdentifier(
				"bangclepay_keyboard_sign_button_more", "id", Constants.MOTHER_PKGNAME)
				|| buttonId == mContext.getResources().getIdentifier(
						"bangclepay_keyboard_sign_button_back", "id",
						Constants.MOTHER_PKGNAME)) {
			// The page flag is flipped first so that initKeypadSign loads the other symbol set and
			// swaps which of more and back is visible.
			mIsFirstSignPage = !mIsFirstSignPage;
			initKeypadSign();
		} else {
			// The key's visible label is what gets recorded, so a letter key follows the case in
			// effect when it was built.
			handleInput(pressedButton);
		}
	}

	@Override
	public boolean onTouch(View pressedButton, MotionEvent event) {
		// Only character keys are handled here: the bubble appears on press when popWindow is on
		// and is removed and discarded on release.
		if (isPopupKey(pressedButton)) {
			// Only the exact UP and DOWN actions are checked, so other actions such as cancel
			// leave any bubble in place.
			if (event.getAction() == MotionEvent.ACTION_UP) {
				if (mPopupWindow != null) {
					mPopupWindow.dismiss();
					mPopupWindow = null;
				}
			}else if (event.getAction() == MotionEvent.ACTION_DOWN) {
				if (popWindow) {
					showPopupWindow(pressedButton);
				}
			}
		}
		// Returning false leaves the event unconsumed, so the button still gets its click and
		// onClick still records the key.
		return false;
	}

	enum Type {
		ENone, ENumber, ELetter, ESign
	}
	
	/**
	 * 动态设置密码框属性
	 * @param pwdTypeFlag 明文密文的设置
	 * @param popWindowFlag 气泡开关
	 * @param backGroundFlag 背景样式
	 */
	public void setDisplayAttr(int pwdTypeFlag, int popWindowFlag, int backGroundFlag){
		// Needs mInputText, so it must follow onCreate when the flag is 1; any other value leaves
		// both the input type and pwdType as they were.
		if(pwdTypeFlag == 1){
			mInputText.setInputType(129);
			pwdType = true;
		}
		// Takes effect on the next key press, since onTouch reads popWindow each time.
		if (popWindowFlag == 0) {
			popWindow = false;
		} else {
			popWindow = true;
		}
		// Only turns the second style on, never off, and the drawables are applied only while the
		// keypads are built, so key views already built keep their backgrounds.
		if (backGroundFlag == 1) {
			backGround = true;
		}
	}
}
