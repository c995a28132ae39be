/*
 * Base FragmentActivity that registers each screen with shared services and supplies title bar,
 * navigation, intent-extra and keyboard helpers. onCreate removes the window title, registers with
 * the default EventBus, runs xUtils view injection and pushes the activity onto
 * AppActivityManager. It then calls initExtras, initListeners and initViews in that order, so the
 * later hooks can read intentExtras. onDestroy undoes the EventBus and AppActivityManager
 * registration through releaseEventBus. A touch down outside a focused EditText hides the soft
 * keyboard before the event is dispatched.
 */
package com.gardarel.mobilelib.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.FragmentActivity;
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

import com.gardarel.mobilelib.util.basic.EmptyCheck;
import com.gardarel.mobilelib.util.basic.IntentUtils;

import java.io.Serializable;

import org.simple.eventbus.EventBus;
import org.xutils.x;

/**
 * Fragment类型的Activity基类
 */
public abstract class BerFragmentActivity extends FragmentActivity implements ActivityCallbacks {

    /**
     * 当前Activity的类对象
     */
    protected Class<? extends BerFragmentActivity> activityClass;

    /**
     * rightButton, titleView and imbBack are set by setupTitleBar or setupTitleBarRes, and each
     * stays null until one of those methods finds its view.
     */
    protected Button rightButton;

    protected TextView titleView;

    private final String titleResName = "txtTitle";

    private final String rightResName = "btnRight";

    private final String backResName = "imbBack";

    protected ImageButton imbBack;

    protected LayoutInflater layoutInflater;

    /**
     * initExtras fills this during onCreate, and it is null when the starting intent carried no
     * extras.
     */
    protected Bundle intentExtras;

    public BerFragmentActivity() {
        // getClass() returns the runtime subclass, so activityClass names the concrete screen
        // rather than this base class.
        this.activityClass = (Class<? extends BerFragmentActivity>) this.getClass();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title request has to precede the window's content, so it runs ahead of view
        // injection and the init hooks.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        EventBus.getDefault().register(this);
        // xUtils injection fills the annotated view fields before initListeners and initViews use
        // them.
        x.view().inject(this);
        AppActivityManager.getInstance().pushActivity(this);
        initExtras();
        initListeners();
        initViews();
    }

    /**
     * 设置标题头
     *
     * @param backId
     * @param titleId
     * @param rightId
     * @param title
     * @param rightText
     * @param backListener   标题头返回事件监听
     * @param rightListener  标题头右边按钮点击事件
     */
    protected void setupTitleBar(int backId, int titleId, int rightId, String title, String rightText, View.OnClickListener backListener, View.OnClickListener rightListener) {
        // Each part is applied only when its lookup passes EmptyCheck.isNotEmpty, so a layout can
        // leave out any of the three views. A view that is found must be a TextView, ImageButton
        // or Button, otherwise the cast throws.
        final View titleView = findViewById(titleId);
        if (EmptyCheck.isNotEmpty(titleView)) {
            this.titleView = (TextView) titleView;
            this.titleView.setText(title);
        }
        final View backView = findViewById(backId);
        if (EmptyCheck.isNotEmpty(backView)) {
            imbBack = (ImageButton) backView;
            if (EmptyCheck.isNotEmpty(backListener)) {
                imbBack.setOnClickListener(backListener);
            } else {
                // With no listener given, the back button falls back to BackClickListener.
                imbBack.setOnClickListener(new BackClickListener(this));
            }
        }
        final View rightView = findViewById(rightId);
        if (EmptyCheck.isNotEmpty(rightView)) {
            rightButton = (Button) rightView;
            rightButton.setText(rightText);
            // Without rightListener, the button keeps whatever click listener it already had.
            if (EmptyCheck.isNotEmpty(rightListener)) {
                rightButton.setOnClickListener(rightListener);
            }
        }
    }

    /**
     * Works like setupTitleBar but takes string resource ids, makes the back and right buttons
     * visible, and uses CloseClickListener as the default back action.
     */
    protected void setupTitleBarRes(int backId, int titleId, int rightId, int titleRes, int rightRes, View.OnClickListener backListener, View.OnClickListener rightListener) {
        final View titleView = findViewById(titleId);
        if (EmptyCheck.isNotEmpty(titleView)) {
            this.titleView = (TextView) titleView;
            this.titleView.setText(titleRes);
        }
        final View backView = findViewById(backId);
        if (EmptyCheck.isNotEmpty(backView)) {
            imbBack = (ImageButton) backView;
            imbBack.setVisibility(View.VISIBLE);
            if (EmptyCheck.isNotEmpty(backListener)) {
                imbBack.setOnClickListener(backListener);
            } else {
                imbBack.setOnClickListener(new CloseClickListener(this));
            }
        }
        final View rightView = findViewById(rightId);
        if (EmptyCheck.isNotEmpty(rightView)) {
            rightButton = (Button) rightView;
            rightButton.setVisibility(View.VISIBLE);
            rightButton.setText(rightRes);
            if (EmptyCheck.isNotEmpty(rightListener)) {
                rightButton.setOnClickListener(rightListener);
            }
        }
    }

    /**
     * 初始化Intent的参数部分
     */
    @Override
    public void initExtras() {
        intentExtras = getIntent().getExtras();
    }

    /**
     * 初始化Activity的一些数据
     */
    @Override
    public void initData() {

    }

    @Override
    public void initListeners() {

    }

    /**
     * 初始化Activity的ViewHold类
     */
    @Override
    public abstract void initViews();

    @Override
    public void initOther() {
    }

    @Override
    public void onReload() {

    }

    @Override
    public void onRefreshData() {

    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public boolean isSwipeEnabled() {
        return false;
    }

    /**
     * 通过Class跳转界面
     **/
    protected <T> void navigate(Class<T> clz) {
        // Each of the four navigate overloads hands this activity to IntentUtils as the starting
        // context.
        IntentUtils.startActivity(this, clz);
    }

    protected <T> void navigate(Class<T> clz, Bundle extras) {
        IntentUtils.startActivityWithExtras(this, clz, extras);
    }

    protected <T> void navigateForResult(Class<T> clz, int requestCode) {
        IntentUtils.startActivityForResult(this, clz, requestCode);
    }

    protected <T> void navigateForResult(Class<T> clz, Bundle extras, int requestCode) {
        IntentUtils.startActivityForResultWithExtras(this, clz, extras, requestCode);
    }

    /**
     * 跳转新界面设置标志位
     *
     * @param clz
     * @param flags
     */
    protected <T> void startActivityWithFlags(Class<T> clz, int flags) {
        Intent intent = new Intent(this, clz);
        // setFlags replaces every flag with the caller's value, and addFlags then ORs in one more
        // flag, so both end up set.
        intent.setFlags(flags);
        intent.addFlags(536870912);
        startActivity(intent);
    }

    /**
     * 跳转新界面设置标志位
     *
     * @param clz
     * @param flags
     */
    protected <T> void startActivityWithFlagsAndExtras(Class<T> clz, Bundle bundle, int flags) {
        Intent intent = new Intent(this, clz);
        intent.setFlags(flags);
        intent.addFlags(536870912);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * 将堆栈中的Activity全部清除,然后重新启动一个Activity
     *
     * @param clz
     */
    protected <T> void startActivityClearTop(Class<T> clz) {
        Intent intent = new Intent(this, clz);
        // With CLEAR_TOP, if an instance of clz already exists in the task, the activities above
        // it are finished.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(536870912);
        startActivity(intent);
    }

    /**
     * 将堆栈中的Activity全部清除,然后重新启动一个Activity
     *
     * @param clz
     * @param bundle
     */
    protected <T> void startActivityClearTopWithExtras(Class<T> clz, Bundle bundle) {
        Intent intent = new Intent(this, clz);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(536870912);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * 通过ResourcesId获取文本内容
     **/
    public String getStringRes(int resId) {
        return getResources().getString(resId);
    }

    /**
     * 获取指定TextView的文本内容
     **/
    public String getTextOf(TextView textview) {
        return textview.getText().toString();
    }

    /**
     * 将上一个界面传来的数据通过getIntent()获取出来
     **/
    protected <V extends Serializable> V getExtraSerializable(String key) {
        return (V) getIntent().getSerializableExtra(key);
    }

    protected int getExtraInt(String key) {
        // Returns -1 when the key is absent, so a missing key can't be told apart from a stored
        // -1.
        return getIntent().getIntExtra(key, -1);
    }

    protected String getExtraString(String key) {
        // Returns null when the key is absent.
        return getIntent().getStringExtra(key);
    }

    protected String[] getExtraStringArray(String key) {
        return getIntent().getStringArrayExtra(key);
    }

    /**
     * 隐藏键盘
     */
    protected void hideKeyboard() {
        // Nothing happens when no view has focus, because the window token comes from the focused
        // view.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    /**
     * 显示键盘
     */
    protected void showKeyboard(View editText) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses SHOW_IMPLICIT, a weaker request than the SHOW_FORCED used by toggleKeyboard.
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * 切换键盘显示
     */
    protected void toggleKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // With SHOW_FORCED, a keyboard that this call shows stays open until it is hidden
        // explicitly.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    /**
     * 取消全屏显示
     */
    protected void disableFullscreen() {
        // Clearing the fullscreen flag and adding the force-not-fullscreen flag together bring the
        // status bar back.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
    }

    /**
     * 注销事件
     */
    protected void releaseEventBus() {
        // Besides unregistering, this also runs the framework's onDestroy. The onDestroy override
        // below relies on this call for the super chain and does not call super itself.
        super.onDestroy();
        AppActivityManager.getInstance().removeActivity(this);
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onDestroy() {
        releaseEventBus();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * 点击键盘外隐藏键盘
     *
     * @param ev
     * @return
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            // Only a down event outside the focused EditText hides the keyboard. Touches inside
            // it, or touches while another kind of view has focus, pass straight through.
            if (isTouchOutsideEditText(v, ev))
                hideKeyboardFromWindow(v.getWindowToken());
        }

        return super.dispatchTouchEvent(ev); // 必不可少，否则所有的组件都不会有TouchEvent了
    }

    /**
     * 判断点击位置是否在编辑框范围外
     *
     * @param v
     * @param event
     * @return
     */
    private boolean isTouchOutsideEditText(View v, MotionEvent event) {
        // For example, an EditText at window position (100, 200) sized 300x50 spans x 100 to 400
        // and y 200 to 250. A touch at (150, 260) fails y < 250 and counts as outside. The
        // comparisons are strict, so a touch exactly on an edge also counts as outside.
        boolean result = false;
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            final int left = l[0];
            final int top = l[1];
            final int bottom = top + v.getHeight();
            final int right = left + v.getWidth();
            result = !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        return result;
    }

    /**
     * 隐藏键盘
     *
     * @param token
     */
    private void hideKeyboardFromWindow(IBinder token) {
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // HIDE_NOT_ALWAYS leaves open a keyboard that was shown with SHOW_FORCED, and a null
            // token skips the call entirely.
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

}
