/*
 * Shows messages through one shared Toast whose lifetime is controlled by a delayed cancel. Each
 * show call removes the pending ToastDismissTask, creates the toast or reuses it with new text,
 * posts the task again after duration milliseconds and shows it. Rapid calls therefore replace the
 * text instead of stacking toasts, and the timer restarts from the latest call.
 */
package com.gardarel.mobilelib.util.ui;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

public class ToastUtils {

	/**
	 * Created when the class loads, so it posts to the looper of the thread that first touches
	 * ToastUtils.
	 */
	private static Handler sHandler = new Handler();
	
	private static Runnable sDismissTask = new ToastDismissTask();
	
	static Toast sToast;
	
	/**
	 * 显示Toast.
	 * 
	 * @param context
	 * @param msg
	 * @param duration
	 */
	public static void showToast(Context context, String msg, int duration) {
		sHandler.removeCallbacks(sDismissTask);
		if(context != null){
			if(sToast == null){
				sToast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
			}else{
				try{
					sToast.setText(msg);
				}catch(Exception ex){
					ex.printStackTrace();
				}
			}
			sHandler.postDelayed(sDismissTask, duration);
			sToast.show();
		}
	}
	
	/**
	 * showLongToast
	 * 
	 * @param context
	 * @param msg
	 * @param duration
	 */
	public static void showLongToast(Context context, String msg, int duration) {
	    sHandler.removeCallbacks(sDismissTask);
	    if(sToast == null){
	    	sToast = Toast.makeText(context, msg, Toast.LENGTH_LONG);
	    }else{
	    	try{
	    		sToast.setText(msg);
	    	}catch(Exception ex){
				ex.printStackTrace();
			}
	    }
	    sHandler.postDelayed(sDismissTask, duration);
	    sToast.show();
	}
	
	public static void showShortToast(Context context, String msg){
		showToast(context, msg, 3000);
	}
	
	public static void showShortResToast(Context context, int resId){
		showToast(context, context.getResources().getString(resId), 3000);
	}
	
	public static void showResToast(Context context, int resId, int duration){
		showToast(context, context.getResources().getString(resId), duration);
	}
}
