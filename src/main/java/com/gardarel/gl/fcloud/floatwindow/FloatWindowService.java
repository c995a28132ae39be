/*
 * Shows a small semi-transparent red "DEBUG" label in the top-right corner of the screen for as
 * long as the service lives. onCreate builds the TextView and adds it to the window manager as an
 * overlay window. onDestroy removes that same view through the floatView field. onBind returns
 * null, so the service can be started but not bound.
 */
package com.gardarel.gl.fcloud.floatwindow;

import android.app.Service;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

/**
 * 调试浮动窗：DEBUG模式下在屏幕上方显示一个小标签，服务停止时移除
 */
public class FloatWindowService extends Service {

    /**
     * The label added in onCreate; onDestroy removes this exact instance, so it must not be
     * swapped while the service runs.
     */
    private TextView floatView;

    @Override
    public void onCreate() {
        super.onCreate();
        floatView = new TextView(this);
        floatView.setText("DEBUG");
        floatView.setTextColor(Color.WHITE);
        // ARGB colour: the alpha byte 0xAA keeps the red background partly see-through, which
        // PixelFormat.TRANSLUCENT below preserves.
        floatView.setBackgroundColor(0xAAD32F2F);
        // The overlay type is TYPE_APPLICATION_OVERLAY from API 26 on and TYPE_PHONE before it;
        // FLAG_NOT_FOCUSABLE keeps key focus with the window underneath.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP | Gravity.END;
        ((WindowManager) getSystemService(WINDOW_SERVICE)).addView(floatView, params);
    }

    @Override
    public void onDestroy() {
        ((WindowManager) getSystemService(WINDOW_SERVICE)).removeView(floatView);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
