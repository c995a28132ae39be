/*
 * Sets FLAG_SECURE on an activity's window, which blocks screenshots and keeps its content off
 * non-secure displays. A static weak reference remembers the last activity passed in, so a call
 * with a null context reuses it, and the activity can still be garbage collected.
 */
package com.misarel.secure;

import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;

import java.lang.ref.WeakReference;

public class SecureWindow{

	private static SecureWindow instance = null;
	private static WeakReference<Activity> activityRef = null;
	
	private SecureWindow(Context context){
		
	}
	
	public static SecureWindow getInstance(Context context){
		if (instance == null){
			instance = new SecureWindow(context);
		}
		if (context != null){
			// The cast requires an Activity; any other Context type throws ClassCastException.
			activityRef = new WeakReference<Activity>((Activity) context);
		}
		return instance;
	}
	
	public static void applySecureFlag(Context context){
		if (context != null){
			activityRef = new WeakReference<Activity>((Activity) context);
		}
		
		Activity current = activityRef.get();
		if (current != null){
			current.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
		}
	}
	

}
