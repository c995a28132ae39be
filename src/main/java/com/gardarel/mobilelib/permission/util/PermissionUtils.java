/*
 * Static helpers behind PermissionRequester: an API-level check, a filter for permissions the
 * activity does not yet hold, reflective lookup of @PermissionGranted or @PermissionDenied methods
 * by request code, and extraction of an Activity from a target. The method lookups scan only
 * getDeclaredMethods of the given class, so inherited handlers are never found. When several
 * methods match, the first one in reflection order wins, and Java does not fix that order.
 */
package com.gardarel.mobilelib.permission.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.Fragment;

import com.gardarel.mobilelib.permission.PermissionDenied;
import com.gardarel.mobilelib.permission.PermissionGranted;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public final class PermissionUtils {
	private PermissionUtils() { }
	public static boolean shouldRequestPermissions() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
	}
	@TargetApi(Build.VERSION_CODES.M)
	public static List<String> getDeniedPermissions(Activity activity, String... permissions) {
		List<String> deniedPermissions = new ArrayList<>();
		for (String permission : permissions) {
			// checkSelfPermission exists only from API 23, hence @TargetApi; PermissionRequester
			// checks shouldRequestPermissions before calling here. The result keeps the input
			// order.
			if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
				deniedPermissions.add(permission);
			}
		}
		return deniedPermissions;
	}
	public static List<Method> getAnnotatedMethods(Class clazz, Class<? extends Annotation> annotationClass) {
		List<Method> methods = new ArrayList<>();
		for (Method method : clazz.getDeclaredMethods()) {
			if (method.isAnnotationPresent(annotationClass)) { methods.add(method); }
		}
		return methods;
	}
	public static <A extends Annotation> Method findDeniedMethod(Class clazz,
																 Class<A> annotationClass, int requestCode) {
		for (Method method : clazz.getDeclaredMethods()) {
			if (method.isAnnotationPresent(annotationClass)) {
				// The code compared is always read from the @PermissionDenied annotation, whatever
				// annotationClass names.
				PermissionDenied deniedAnnotation = (PermissionDenied) method.getAnnotation(PermissionDenied.class);
				if (requestCode == deniedAnnotation.value()) { return method; }
			}
		}
		return null;
	}
	public static boolean matchesRequestCode(Method method, Class annotationClass, int requestCode) {
		// Each annotation type is read separately because the two share no common type exposing
		// value(). Any other annotation class never matches.
		if (annotationClass.equals(PermissionDenied.class)) {
			PermissionDenied deniedAnnotation = (PermissionDenied) method.getAnnotation(PermissionDenied.class);
			return requestCode == deniedAnnotation.value();
		} else if (annotationClass.equals(PermissionGranted.class)) {
			PermissionGranted grantedAnnotation = (PermissionGranted) method.getAnnotation(PermissionGranted.class);
			return requestCode == grantedAnnotation.value();
		} else {
			return false;
		}
	}
	public static <A extends Annotation> Method findMethodForCode(Class clazz,
	                                                              Class<A> annotationClass, int requestCode) {
		for (Method method : clazz.getDeclaredMethods()) {
			// isAnnotationPresent is tested first, so matchesRequestCode only reads an annotation
			// that exists on the method.
			if (method.isAnnotationPresent(annotationClass) && matchesRequestCode(method, annotationClass, requestCode)) {
				return method;
			}
		}
		return null;
	}
	public static <A extends Annotation> Method findGrantedMethod(Class clazz,
										Class<A> annotationClass, int requestCode) {
		for (Method method : clazz.getDeclaredMethods()) {
			if (method.isAnnotationPresent(annotationClass)) {
				PermissionGranted grantedAnnotation = (PermissionGranted) method.getAnnotation(PermissionGranted.class);
				if (requestCode == grantedAnnotation.value()) {
					return method;
				}
			}
		}
		return null;
	}
	public static Activity getActivityFrom(Object target) {
		if (target instanceof Fragment) {
			// Returns null while the fragment is not attached to an activity.
			return ((Fragment) target).getActivity();
		} else if (target instanceof Activity) {
			return ((Activity) target);
		} else {
			return null;
		}
	}

}
