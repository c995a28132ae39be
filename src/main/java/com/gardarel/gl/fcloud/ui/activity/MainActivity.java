/*
 * Main tabbed screen: checking a button in the RadioGroup makes onCheckedChanged swap one of four
 * lazily created fragments into the tab content frame. onCreate attaches that listener, checks the
 * starting tab (from the CHECK_ID extra or home), then turns any push payload into a delayed
 * activity start. initViews sets the fragment manager that every tab switch uses, so it has to run
 * before any tab is checked. It also posts a version check and opens an Apply passed in from
 * login. The activity also handles double-press-to-exit on back, launching the scanner and routing
 * scan results, and launching settings.
 */
package com.gardarel.gl.fcloud.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.gardarel.basiclib.activity.JxcBasicProductListActivity;
import com.gardarel.basiclib.model.Apply;
import com.gardarel.basiclib.util.RegexUtil;
import com.gardarel.basiclib.util.UserSession;
import com.gardarel.gl.fcloud.ModuleConfig;
import com.gardarel.gl.fcloud.R;
import com.gardarel.gl.fcloud.listener.ApplyItemClickListener;
import com.gardarel.gl.fcloud.model.VersionVo;
import com.gardarel.gl.fcloud.support.MsgBasicUtils;
import com.gardarel.gl.fcloud.support.SydeLiaManager;
import com.gardarel.gl.fcloud.ui.fragment.MenuApplyFragment;
import com.gardarel.gl.fcloud.ui.fragment.MenuHomeFragment;
import com.gardarel.gl.fcloud.ui.fragment.MenuMyFragment;
import com.gardarel.gl.fcloud.ui.fragment.MenuSupplyFragment;
import com.gardarel.mobilelib.base.AppActivityManager;
import com.gardarel.mobilelib.base.BerFragmentActivity;
import com.gardarel.mobilelib.util.basic.ClickUtils;
import com.gardarel.mobilelib.util.basic.EmptyCheck;
import com.gardarel.mobilelib.util.basic.IntentUtils;
import com.gardarel.mobilelib.util.log.LogUtils;
import com.gardarel.mobilelib.util.http.HttpRequester;
import com.gardarel.mobilelib.util.ui.ToastUtils;
import com.gardarel.mobilelib.util.ui.DialogUtils2;
import com.gardarel.mobilelib.util.ui.PackageUtils;
import com.gardarel.mobilelib.view.Rotate3dAnimation;
import com.gardarel.mobilelib.view.qrcode.MipcaActivityCapture;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import java.util.HashMap;
import java.util.Map;

@ContentView(R.layout.activity_main)
public class MainActivity extends BerFragmentActivity implements RadioGroup.OnCheckedChangeListener {

    /**
     * Intent extra key read in onCreate; its value is a RadioButton id that picks the starting
     * tab, with radioHome as the default.
     */
    public static final String CHECK_ID = "checkId";
    @ViewInject(R.id.tabContent)
    private FrameLayout tabContentLayout;
    @ViewInject(R.id.radioGroup)
    private RadioGroup radioGroup;
    @ViewInject(R.id.radioHome)
    private RadioButton radioHome;
    @ViewInject(R.id.radioSupply)
    private RadioButton radioSupply;
    @ViewInject(R.id.radioApply)
    private RadioButton radioApply;
    @ViewInject(R.id.radioMy)
    private RadioButton radioMy;

    /**
     * The tab fragments are created on first selection and then kept, so each tab reuses one
     * instance on later switches.
     */
    public MenuHomeFragment homeFragment;//首页

    private MenuSupplyFragment supplyFragment;//供求

    private MenuApplyFragment applyFragment;

    private MenuMyFragment myFragment;//我的

    private int checkedId = R.id.radioHome;
    private FragmentManager fragmentManager;
    //打开供应需求单页面的URL 参数包含类型
    public String listUrl;
    /**
     * Obtained in initViews and used by checkAppVersion; it is null until initViews runs.
     */
    private HttpRequester http;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupListeners();
        // When the launching intent has extras, CHECK_ID chooses the tab. For example, passing
        // R.id.radioSupply opens the supply tab in place of home.
        if(EmptyCheck.isValid(intentExtras)){
            checkedId = intentExtras.getInt(CHECK_ID,R.id.radioHome);
        }
        // Checking the button fires onCheckedChanged through the listener set just above, so
        // setupListeners has to come before this call.
        selectTab(checkedId);
        handlePushMessage();
        LogUtils.debug("----\u542f\u52a8\u7a0b\u5e8f--->");
    }



    /**
     * 处理推送过来的消息
     */
    private void handlePushMessage(){
        // Each guard in this chain logs and stops, so a missing intent, bundle, payload or built
        // intent quietly skips the push handling.
        if(!EmptyCheck.isValid(getIntent())){
            LogUtils.error("---------------------\u4e0d\u662f\u6d88\u606f\u63a8\u9001");
            return;
        }
        Bundle bundle = getIntent().getExtras();
        if(!EmptyCheck.isValid(bundle)){
            LogUtils.error("---------------------\u6d88\u606f\u63a8\u9001\u7684\u6570\u636e\u4e3anull");
            return;
        }
        // The push payload arrives under "customContent" and is handed whole to
        // MsgBasicUtils.buildNoticeIntent.
        String content = bundle.getString("customContent");
        if(!EmptyCheck.isValid(content)){
            LogUtils.error("---------------------\u6d88\u606f\u63a8\u9001\u7684\u5185\u5bb9\u4e3anull");
            return;
        }
        Intent intent = MsgBasicUtils.buildNoticeIntent(this,content);
        if(!EmptyCheck.isValid(intent)){
            LogUtils.error("---------------------\u6d88\u606f\u63a8\u9001\u7684\u8df3\u8f6c\u4e3anull");
            return;
        }
        // The Handler is created on the calling thread during onCreate, and the target activity is
        // started 800 ms later instead of at once.
        new Handler().postDelayed(new StartActivityRunnable(this, intent),800);

    }
    /**
     * Goes through the RadioGroup rather than swapping fragments directly, so the listener does
     * the transaction and the buttons stay in step with the content.
     */
    public void selectTab(int resId){
        radioGroup.check(resId);
    }




    @Override
    public void initViews() {
        // Base path with no query string; openSupplyListWithType adds "?type=" to it.
        listUrl = "/yunapp/sup/to_supdem_list_page";
        fragmentManager = getSupportFragmentManager();
        http = HttpRequester.getInstance(this);
        checkAppVersion();
        handleLoginApplySkip();
    }
    /**
     * 处理登陆跳转
     */
    private void handleLoginApplySkip(){
        if(EmptyCheck.isValid(getIntent())){
            Bundle bundle = getIntent().getExtras();
            if(EmptyCheck.isValid(bundle)){
                // The login screen can pass an Apply under "login_apply_skip". When one is present
                // it is opened at once through ApplyItemClickListener.openApply.
                Apply apply = (Apply) bundle.getSerializable("login_apply_skip");
                if(EmptyCheck.isValid(apply)){
                    ApplyItemClickListener.openApply(this,apply);
                }
            }
        }

    }
    private void setupListeners(){
        radioGroup.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // A fresh transaction is opened for every check change. It is committed at the end, except
        // when the My tab returns early.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        switch (checkedId){
            case R.id.radioHome://首页
                if (homeFragment == null) {
                    homeFragment = new MenuHomeFragment();
                }
                transaction.replace(R.id.tabContent, homeFragment);
                break;
            case R.id.radioApply:
                if (applyFragment == null) {
                    applyFragment = new MenuApplyFragment();
                }
                transaction.replace(R.id.tabContent, applyFragment);
                break;
            case R.id.radioSupply://供求
                if (supplyFragment == null) {
                    supplyFragment = new MenuSupplyFragment();
                    // Only the supply fragment is given this activity, and only once, when it is
                    // first created.
                    supplyFragment.setActivity(this);
                }
                transaction.replace(R.id.tabContent, supplyFragment);

                break;
            case R.id.radioMy://我的
                // If nobody is logged in, LoginActivity is started and nothing is committed.
                // radioMy stays checked while the previous fragment still shows; onResume later
                // re-checks the button of the visible fragment.
                if (!UserSession.isLoggedIn(this)) {
                    IntentUtils.startActivity(this, LoginActivity.class);
                    return;
                }
                if (myFragment == null) {
                    myFragment = new MenuMyFragment();
                }
                transaction.replace(R.id.tabContent, myFragment);
                break;
        }
        transaction.commit();
    }

    /**
     * Replaces any existing query rather than appending. For example,
     * "/yunapp/sup/to_supdem_list_page?type=2" with type 5 becomes
     * "/yunapp/sup/to_supdem_list_page?type=5". A type of 0 or less leaves listUrl unchanged. If
     * supply is already checked, setChecked(true) fires no change event, so no new transaction
     * runs.
     */
    public void openSupplyListWithType(int type){
        if(type>0){
            int queryStart = listUrl.indexOf('?');
            listUrl = (queryStart >= 0 ? listUrl.substring(0, queryStart) : listUrl) + "?type=" + type;
        }
        radioSupply.setChecked(true);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * 恢复选中状态
     */
    @Override
    public void onResume() {
        // Re-syncs the radio buttons to whichever fragment is visible. After a cancelled login
        // from the My tab, the home fragment is still visible, so radioHome is checked again and
        // the home fragment is replaced with itself.
        if (EmptyCheck.isValid(homeFragment)&&homeFragment.isVisible()) {
            radioHome.setChecked(true);
        }
        if (EmptyCheck.isValid(supplyFragment)&&supplyFragment.isVisible()) {
            radioSupply.setChecked(true);
        }
        if (EmptyCheck.isValid(applyFragment)&&applyFragment.isVisible()) {
            radioApply.setChecked(true);
        }
        if (EmptyCheck.isValid(myFragment)&&myFragment.isVisible()) {
            radioMy.setChecked(true);
        }
        super.onResume();
    }

    private void checkAppVersion(){
        // Posts the installed version name plus the appType and appName string resources.
        // VersionCheckCallback, built with this activity, handles the reply.
        String url = ModuleConfig.COMMON_SERVER + "/common/find_appversion";
        Map<String, Object> params = new HashMap<>();
        params.put("versionNum", PackageUtils.getVersionName(this));
        params.put("appType", getString(R.string.appType));
        params.put("appName", getString(R.string.appName));
        http.post(url, params, new VersionCheckCallback(this, this));
    }


    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Back with fragments on the back stack behaves as normal. Otherwise, presses at 0 ms and
        // 1500 ms exit the app, while presses at 0 ms and 2500 ms show the toast twice, because
        // the gap must be 2000 ms or less.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                    return super.dispatchKeyEvent(event);
                } else {
                    long currentTime = System.currentTimeMillis();
                    if ((currentTime - lastBackTime) > 2000) {
                        ToastUtils.showShortResToast(MainActivity.this, R.string.press_again);
                        lastBackTime = currentTime;
                        return true;
                    } else {
                        AppActivityManager.getInstance().exitApp(this,true);
                    }
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }

    VersionVo versionInfo = null;
    /**
     * t退出时间
     */
    private long lastBackTime=0;

    private void doNothing() {
    }




    /**
     * 按钮旋转动画
     */
    private void rotateButton(RadioButton radioButton, float x, float y) {
        // A pivot coordinate of 0 or an unchecked button skips the animation, so only the selected
        // tab's button spins.
        if (x == 0 || y == 0) {
            return;
        }
        if (!radioButton.isChecked()) {
            return;
        }
        Rotate3dAnimation ra = new Rotate3dAnimation(0, 360, x, y, 0, true);
        // Runs linearly for 600 ms and holds its end state afterwards.
        ra.setDuration(600);
        ra.setFillAfter(true);
        ra.setInterpolator(new LinearInterpolator());
        radioButton.startAnimation(ra);
    }

    @Event({R.id.imbBack, R.id.imbRight})
    private void onToolbarClick(View v) {
        switch (v.getId()) {
            case R.id.imbBack://扫码
                // Taps that isFastClick(2000) reports are ignored. Request code 1 here is the code
                // onActivityResult checks for scan results.
                if (!ClickUtils.isFastClick(2000)) {
                    Intent intent = new Intent();
                    intent.setClass(this, MipcaActivityCapture.class);
                    startActivityForResult(intent, 1);
                }
                break;
            case R.id.imbRight://设置
                if (!ClickUtils.isFastClick(2000)) {
                    navigate(SettingActivity.class);
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        //处理扫描结果
        if (!EmptyCheck.isValid(data)) {
            return;
        }
        // Only results from the scanner launched with request code 1 are handled; the scanned text
        // comes back under the "result" extra.
        if (requestCode == 1) {
            Bundle bundle = data.getExtras();
            String scanResult = bundle.getString("result");
            if(!EmptyCheck.isValid(scanResult)){
                return;
            }

            // Order matters here. Any result containing "http" anywhere opens in a viewer, or is
            // shown in a dialog when no viewer can handle it.
            // Otherwise a purely alphanumeric code goes to the product list as "tiaoMa".
            // Everything else is only shown in a dialog.
            if(scanResult.indexOf("http")>=0){
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse(scanResult);
                intent.setData(content_url);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    DialogUtils2.showConfirmDialog(this, "\u626b\u63cf\u4fe1\u606f", scanResult
                            , new UpdateCancelListener(this));
                }
            }else if(RegexUtil.isAlnum(scanResult)){
                Intent intent = new Intent();
                intent.putExtra("tiaoMa", scanResult);
                intent.setClass(this, JxcBasicProductListActivity.class);
                startActivity(intent);
            }
            else{
                DialogUtils2.showConfirmDialog(this, "\u626b\u63cf\u4fe1\u606f", scanResult
                        , new UpdateCancelListener(this));
            }
        }
    }

    /**
     *安全扫码 结束广播监听
     */
    @Override
    protected void releaseEventBus() {
        // Stops the SydeLiaManager scan before the base class releases its event bus.
        SydeLiaManager.stopScan(this);
        super.releaseEventBus();
    }
}
