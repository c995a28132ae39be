package com.gardarel.mobilelib.imgupload.view;

/**
 * Told when the user starts turning a wheel and when it has settled on an item.
 */
public interface WheelChangedListener {

    void onChangeStarted(WheelView wheel);

    void onChangeFinished(WheelView wheel);
}
