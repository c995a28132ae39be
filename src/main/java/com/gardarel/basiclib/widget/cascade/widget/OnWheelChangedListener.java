package com.gardarel.basiclib.widget.cascade.widget;

/**
 * Told each time a wheel's current item changes.
 */
public interface OnWheelChangedListener {

    void onChanged(WheelView wheel, int oldValue, int newValue);
}
