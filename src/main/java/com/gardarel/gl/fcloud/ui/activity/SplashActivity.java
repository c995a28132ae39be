/*
 * Runs at app start. initData sets up push, tied to the stored username when a session exists,
 * then asks for storage, location and camera permissions. Whichever way the user answers,
 * initFields runs next. It either logs in again with the stored username and password, leaving the
 * reply to SplashLoginCallback, or, with no session or missing credentials, sends jumpMessageId to
 * SplashHandler after splashDelay. A back press during the splash exits the app.
 */
package com.gardarel.gl.fcloud.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.KeyEvent;

import com.gardarel.basiclib.util.UserSession;
import com.gardarel.gl.fcloud.ModuleConfig;
import com.gardarel.gl.fcloud.R;
import com.gardarel.gl.fcloud.floatwindow.FloatWindowService;
import com.gardarel.gl.fcloud.support.XgPushHelper;
import com.gardarel.mobilelib.base.AppActivityManager;
import com.gardarel.mobilelib.base.BerActivity;
import com.gardarel.mobilelib.permission.PermissionDenied;
import com.gardarel.mobilelib.permission.PermissionGranted;
import com.gardarel.mobilelib.permission.PermissionRequester;
import com.gardarel.mobilelib.util.basic.EmptyCheck;
import com.gardarel.mobilelib.util.log.LogUtils;
import com.gardarel.mobilelib.util.file.PreferenceHelper;
import com.gardarel.mobilelib.util.http.HttpRequester;
import com.gardarel.mobilelib.util.ui.PackageUtils;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.service.XGPushService;

import java.util.HashMap;
import java.util.Map;

import org.xutils.view.annotation.ContentView;

/**
 * 显示启动、闪屏。
 */

@ContentView(R.layout.activity_loading_splash)
public class SplashActivity extends BerActivity {
    /**
     * Milliseconds the handler waits before receiving jumpMessageId.
     */
    private final int splashDelay = 1000;
    private final int jumpMessageId = 1;
    private static final int PERMISSION_REQUEST_CODE = 2;
    private Bitmap splashBitmap = null;

    /**
     * Built with this activity; its message handling lives in SplashHandler.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new SplashHandler(this);

    @Override
    public void initData() {

        // Push is set up before permissions are asked for, so it runs whatever the user answers.
        initPush();

        // Request code 100 links this request to the two annotated methods below, whose annotation
        // values must match it.
        PermissionRequester.forActivity(activity).withRequestCode(100).withPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA
        ).request();

    }

    @PermissionGranted(value = 100)
    public void onPermissionsGranted() {
        initFields();
        // The float window service is started only in debug builds, and only on the granted path.
        if (ModuleConfig.DEBUG_ENABLED) {
            startService(new Intent(activity, FloatWindowService.class));
        }
    }

    /**
     * Denial still continues startup, so refused permissions do not stop the splash flow.
     */
    @PermissionDenied(value = 100)
    public void onPermissionsDenied() {
        initFields();

    }

    private void setSplashBackground() {
        getWindow().setBackgroundDrawableResource(R.mipmap.bg_splash);
    }


    final boolean isGuideShown() {
        PreferenceHelper pre = PreferenceHelper.getInstance(this);
        String onceShown = (String) pre.getValue("guide", String.class);
        String code = PackageUtils.getVersionName(this);
        return onceShown.equals(code);
    }

    public void initFields() {
        if (UserSession.isLoggedIn(activity)) {
            String username = UserSession.getUser(activity).getUsername();
            String password = UserSession.getPassword(activity);
            // Both must be non-empty to log in; otherwise the stored user is cleared and the
            // splash goes on as for a logged-out user.
            if (EmptyCheck.isNotEmpty(username) && EmptyCheck.isNotEmpty(password)) {
                login(username, password);
            } else {
                UserSession.clearUser(activity);
                handler.sendEmptyMessageDelayed(jumpMessageId, splashDelay);
                LogUtils.debug("-----------------------------------------密码是空的");
            }
        } else {
            handler.sendEmptyMessageDelayed(jumpMessageId, splashDelay);
        }
    }

    /**
     * 调用登录接口
     */
    private void login(final String username, String password) {
        HttpRequester httpRequester = HttpRequester.getInstance(activity);
        String url = ModuleConfig.PASSPORT_SERVER + "/guser/login";
        Map<String, Object> param = new HashMap<>();
        param.put("username", username);
        // The password is sent exactly as UserSession returns it; no MD5 is applied here.
        param.put("password", password);
        httpRequester.post(url, param, new SplashLoginCallback(this, this));

    }

    /**
     * 初始化信鸽推送
     */
    private void initPush() {
        // The push SDK's debug logging follows the module's debug flag.
        XGPushConfig.enableDebug(this, ModuleConfig.DEBUG_ENABLED);
        Context context = getApplicationContext();
        if (UserSession.isLoggedIn(this)) {
            XgPushHelper.registerXgPush(getApplicationContext(), UserSession.getUser(this).getUsername());
        }

        // The push service is started with the application context in every case, logged in or
        // not.
        context.startService(new Intent(context, XGPushService.class));
    }

    @Override
    public void releaseResources() {
        // The bitmap is recycled only if one was set, and base cleanup runs after.
        if (splashBitmap != null) {
            splashBitmap.recycle();
        }
        super.releaseResources();
    }


    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only ACTION_DOWN of back triggers the exit, so the matching ACTION_UP does not call it
        // again; the event is still passed on to the default dispatch.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                AppActivityManager.getInstance().exitApp(context, false);
            }
        }
        return super.dispatchKeyEvent(event);
    }
}
