/*
 * Runtime-retained method annotation; its int value is the request code whose success should call
 * the method.
 */
package com.gardarel.mobilelib.permission;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface PermissionGranted {

	int value();

}
