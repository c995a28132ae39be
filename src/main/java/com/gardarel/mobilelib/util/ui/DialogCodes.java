/*
 * Declares an Activity field and two private integer code constants; it has no constructor or
 * methods of its own.
 */
package com.gardarel.mobilelib.util.ui;

import android.app.Activity;

public class DialogCodes {

    private Activity activity;
    private final static int CODE_CONFIRM = 2;
    private final static int CODE_CANCEL = 3;
}
