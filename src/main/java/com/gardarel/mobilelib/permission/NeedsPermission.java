/*
 * Runtime-retained annotation for types that carries a list of permission name strings.
 */
package com.gardarel.mobilelib.permission;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)

public @interface NeedsPermission {

	String[] value();

}
