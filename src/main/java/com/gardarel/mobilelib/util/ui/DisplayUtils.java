package com.gardarel.mobilelib.util.ui;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.gardarel.mobilelib.util.basic.EmptyCheck;

/**
 * Static helpers for screen size and unit conversion. Screen metrics are cached after the first
 * call.
 */
public class DisplayUtils {

	private DisplayUtils(){
		
	}
	
	//Screen Params
	private static DisplayMetrics sDisplayMetrics;
	
	/**
	 * Get Screen Size.
	 * 
	 * @param context
	 * @return
	 */
	public static int[] getScreenSize(Context context){
		int[] screenSize = new int[2];
		// Metrics come from the first context passed in. While the cache is set, later contexts
		// are ignored.
		if (!EmptyCheck.isNotEmpty(sDisplayMetrics)) {
			sDisplayMetrics = context.getResources().getDisplayMetrics();
		}
		screenSize[0] = sDisplayMetrics.widthPixels;
		screenSize[1] = sDisplayMetrics.heightPixels;
		return screenSize;
	}
	
	/**
	 * Get Screen Width.
	 * 
	 * @param context
	 * @return
	 */
	public static int getScreenWidth(Context context) {
		return getScreenSize(context)[0];
	}
	
	/**
	 * Get Screen Height.
	 * 
	 * @param context
	 * @return
	 */
	public static int getScreenHeight(Context context) {
		return getScreenSize(context)[1];
	}
	
	/**
	 * Get Screen Density.
	 * 
	 * @param context
	 * @return
	 */
	public static int getScreenDensityDpi(Context context) {
		if (!EmptyCheck.isNotEmpty(sDisplayMetrics)) {
			sDisplayMetrics = context.getResources().getDisplayMetrics();
		}
		return sDisplayMetrics.densityDpi;
	}
	
	
	/**
	 * Calculate the dip value into pixels.
	 * 
	 * @param context
	 * @param dipValue
	 * @return
	 */
	public static int dip2px(Context context, int dipValue){
		// px = dipValue * density + 0.5
	    final float scale = context.getResources().getDisplayMetrics().density;
	    // Adding 0.5 rounds positive results to the nearest pixel: 3 dip at density 1.5 gives 4.5
	    // + 0.5 = 5. Negative values still truncate toward zero.
	    return (int) (dipValue * scale + 0.5f);
	}
	
	/**
	 * Calculate the pixels value into dip.
	 * 
	 * @param context
	 * @param pxValue
	 * @return
	 */
	public static float px2dip(Context context, int pxValue) {
	    final float scale = context.getResources().getDisplayMetrics().density;
	    // No rounding is applied, so the result can be fractional: 5 px at density 1.5 is about
	    // 3.33.
	    return pxValue / scale;
	}
	
	/**
	 * Calculate the sp value into pixels
	 * 
	 * @param context
	 * @param spValue
	 * @return
	 */
	public static int sp2px(Context context, float spValue) {    
        // scaledDensity includes the user's font size setting, so sp values grow with it.
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;    
        return (int) (spValue * fontScale + 0.5f);    
    } 
	
	
	/**
	 * Calculate the dp value into pixels.
	 * 
	 * @param context
	 * @param dpValue
	 * @return
	 */
	public static int dp2px(Context context, float dpValue) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		// This truncates without the 0.5 offset, so it can differ from dip2px by one: 3 dp at
		// density 1.5 gives 4 here and 5 there.
		int px =(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,dpValue,dm);  
		return px;
	}
}
