package com.gardarel.basiclib.widget.cascade.widget;

import android.content.Context;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

/**
 * The wheel of mobilelib (drag to turn, settles on an item) that also tells its changing listeners each change of
 * the current item, whether turned by hand or set from code.
 */
public class WheelView extends com.gardarel.mobilelib.imgupload.view.WheelView {

    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();

    public WheelView(Context context) {
        super(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    @Override
    public void setCurrentItem(int index) {
        int old = getCurrentItem();
        super.setCurrentItem(index);
        if (old != getCurrentItem()) {
            for (OnWheelChangedListener listener : changingListeners) {
                listener.onChanged(this, old, getCurrentItem());
            }
        }
    }
}
