/*
 * Watches the accelerometer and calls an OnShakeListener when the device moves fast enough. The
 * constructor registers at once, so samples can arrive before setOnShakeListener is called. Each
 * accepted sample is compared with the stored lastX, lastY and lastZ to get a speed, which is
 * tested against SHAKE_THRESHOLD. unregister stops the callbacks.
 */
package com.gardarel.mobilelib.util.shake;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * 检测手机摇晃.
 */
public class ShakeListener implements SensorEventListener {

	/** 定义手机摇晃的级别参数，数值越大，需要越大的摇动幅度 */
	private static final int SHAKE_THRESHOLD = 1500;

	/** 系统信号 */
	private SensorManager sensorManager;

	/** 系统信号 */
	private Sensor accelerometer;

	/** 定义当前的发生时间 */
	private long lastUpdateTime;

	/** 定义一帧刷新的最小间距 */
	private static final int MIN_INTERVAL_MS = 70;

	/** x y z的值 */
	private float lastX;
	private float lastY;
	private float lastZ;

	private OnShakeListener listener;

	/** Context */
	private Context context = null;

	/**
	 * 构造.
	 * 
	 * @param context
	 *            Context
	 */
	public ShakeListener(Context context) {
		this.context = context;
		register();
	}

	/**
	 * 注册手机微小的移动.
	 */
	public void register() {
		// With no sensor manager or no accelerometer, nothing is registered and no shake is ever
		// reported.
		sensorManager = (SensorManager) context
				.getSystemService(Context.SENSOR_SERVICE);

		if (sensorManager != null) {
			accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		}
		if (accelerometer != null) {
			sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_GAME);
		}
	}

	/**
	 * 取消监听.
	 */
	public void unregister() {
		sensorManager.unregisterListener(this);
	}

	/**
	 * 设置摇晃效果监听.
	 * 
	 * @param listener
	 *            OnShakeListener
	 */
	public void setOnShakeListener(OnShakeListener listener) {
		this.listener = listener;
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		long currentTime = System.currentTimeMillis();
		long updateTimeInterval = (currentTime - lastUpdateTime);
		// Samples closer than MIN_INTERVAL_MS to the last accepted one are dropped, so the
		// interval used below is at least 70 ms and never zero.
		if (updateTimeInterval >= MIN_INTERVAL_MS) {
			lastUpdateTime = currentTime;

			float x = event.values[0];
			float y = event.values[1];
			float z = event.values[2];

			// The first accepted sample is measured against 0, 0, 0, because the last values start
			// at zero.
			float xOffset = x - lastX;
			float yOffset = y - lastY;
			float zOffset = z - lastZ;

			lastX = x;
			lastY = y;
			lastZ = z;

			double magnitude = Math.sqrt(xOffset * xOffset + yOffset * yOffset
					+ zOffset * zOffset);
			// This is the change per millisecond scaled by 10000. An offset of 12 over 80 ms gives
			// 12 / 80 * 10000 = 1500, exactly the threshold.
			double speed = magnitude / updateTimeInterval * 10000.0;

			if (speed >= SHAKE_THRESHOLD) {
				this.listener.onShake();
			}
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	/** 摇一摇的操作. */
	public interface OnShakeListener {
		void onShake();
	}
}
