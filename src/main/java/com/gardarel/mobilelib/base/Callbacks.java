package com.gardarel.mobilelib.base;

/**
 * What the pull-to-refresh listeners of BaseActivity and BaseFragment call: a pull down ("1") and a pull up ("2").
 */
public interface Callbacks {

    interface StringListener {
        void onStringSelected(String value);
    }

    interface StringCallback {
        void onString(String value);
    }
}
