/*
 * Holds an activity and a CallbackHandler for subclasses, with no behavior of its own.
 */
package com.gardarel.mobilelib.base;

import android.app.Activity;

import com.gardarel.mobilelib.handler.CallbackHandler;

public class BasePresenterHolder {

    protected Activity activity;

    protected CallbackHandler presenter;

}
