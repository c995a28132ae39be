/*
 * Application subclass that adds nothing: onCreate only runs the BerApplication setup, unlike App,
 * which also runs its own init.
 */
package com.gardarel.basiclib.app;

import com.gardarel.mobilelib.base.BerApplication;

public class BaseApplication extends BerApplication {

	public BaseApplication() {
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}
}
