/*
 * Requests Android runtime permissions for an Activity or support Fragment and reports the outcome
 * by reflectively calling the target's method annotated @PermissionGranted or @PermissionDenied
 * with the same request code. A request is built fluently through forActivity or forFragment,
 * withPermissions, withRequestCode and request, or made through the static requestPermissions
 * overloads; both paths reach dispatchRequest. Below API 23, or when every permission is already
 * held, the granted method is called at once. Otherwise only the missing permissions are asked
 * for, and the host must pass its onRequestPermissionsResult to onPermissionsResult so
 * handleResult can choose the handler.
 */
package com.gardarel.mobilelib.permission;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.Fragment;

import com.gardarel.mobilelib.permission.util.PermissionUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class PermissionRequester {
	
	private Object target;
	
	private String[] permissions;
	
	private int requestCode;
	
	private PermissionRequester(Object target) {
		this.target = target;
	}
	
	/**
	 * Must be set before request() on API 23 and up, where the array is iterated to find missing
	 * permissions.
	 */
	public PermissionRequester withPermissions(String... permissions) {
		this.permissions = permissions;
		return this;
	}
	
	/**
	 * Left unset, the code is 0; it decides which annotated methods run.
	 */
	public PermissionRequester withRequestCode(int requestCode) {
		this.requestCode = requestCode;
		return this;
	}
	
	@TargetApi(Build.VERSION_CODES.M)
	public void request() {
		dispatchRequest(target, requestCode, permissions);
	}
	
	public static PermissionRequester forActivity(Activity target) {
		return new PermissionRequester(target);
	}
	
	public static PermissionRequester forFragment(Fragment target) {
		return new PermissionRequester(target);
	}
	
	public static void requestPermissions(Activity target, int requestCode, String[] permissions) {
		dispatchRequest(target, requestCode, permissions);
	}
	
	public static void requestPermissions(Fragment target, int requestCode, String[] permissions) {
		dispatchRequest(target, requestCode, permissions);
	}

	public static void requestPermissions(Activity target, int requestCode, String permission) {
		requestPermissions(target, requestCode, new String[]{permission});
	}

	public static void requestPermissions(Fragment target, int requestCode, String permission) {
		requestPermissions(target, requestCode, new String[]{permission});
	}

	@TargetApi(Build.VERSION_CODES.M)
	private static void dispatchRequest(Object target, int requestCode, String[] permissions) {
		// Below API 23 permissions are granted at install time, so the granted handler runs
		// without asking.
		if (!PermissionUtils.shouldRequestPermissions()) {
			dispatchGranted(target, requestCode);
		} else {
			// For a Fragment this is its host activity, used only to check which permissions are
			// already held.
			Activity activity = PermissionUtils.getActivityFrom(target);
			List<String> deniedPermissions = PermissionUtils.getDeniedPermissions(activity, permissions);

			if (deniedPermissions.size() > 0) {
				// Only the missing subset is requested. For example, asking for two permissions
				// with one already held requests just the other, and the answer comes back through
				// onRequestPermissionsResult.
				if (target instanceof Activity) {
					((Activity) target).requestPermissions(deniedPermissions.toArray(new String[deniedPermissions.size()]), requestCode);
				} else if (target instanceof Fragment) {
					((Fragment) target).requestPermissions(deniedPermissions.toArray(new String[deniedPermissions.size()]), requestCode);
				} else {
					// Reached only for targets that are neither Activity nor Fragment, and only
					// while some permission is missing.
					throw new IllegalArgumentException(target.getClass().getName() + " is not supported");
				}
			} else {
				dispatchGranted(target, requestCode);
			}
		}
	}

	private static void dispatchGranted(Object target, int requestCode) {
		// Searches only methods declared on the target's own class, so a handler inherited from a
		// superclass is not found.
		Method method = PermissionUtils.findMethodForCode(target.getClass(), PermissionGranted.class, requestCode);
		invokeMethod(target, method);
	}

	private static void dispatchDenied(Object target, int requestCode) {
		Method method = PermissionUtils.findMethodForCode(target.getClass(), PermissionDenied.class, requestCode);
		invokeMethod(target, method);
	}
	
	private static void invokeMethod(Object target, Method method) {
		if (null != method) {
			try {
				if (!method.isAccessible()) method.setAccessible(true);
				// Handlers must take no arguments, since null is passed as the argument array. A
				// missing handler is simply skipped.
				method.invoke(target, null);
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
		}
	}

	public static void onPermissionsResult(Fragment target, int requestCode, String[] permissions, int[] grantResults) {
		handleResult(target, requestCode, permissions, grantResults);
	}

	public static void onPermissionsResult(Activity target, int requestCode, String[] permissions, int[] grantResults) {
		handleResult(target, requestCode, permissions, grantResults);
	}
	
	private static void handleResult(Object target, int requestCode, String[] permissions, int[] grantResults) {

		List<String> deniedPermissions = new ArrayList<>();

		// permissions and grantResults are parallel arrays. A single refusal routes to the denied
		// handler. An empty grantResults also routes to the denied handler.
		for (int i = 0; i < grantResults.length; i++) {
			if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
				// The names are only counted; the list itself is not passed on to the handler.
				deniedPermissions.add(permissions[i]);
			}
		}

		if (deniedPermissions.size() > 0 || grantResults.length == 0) {
			dispatchDenied(target, requestCode);
		} else {
			dispatchGranted(target, requestCode);
		}
	}

}
