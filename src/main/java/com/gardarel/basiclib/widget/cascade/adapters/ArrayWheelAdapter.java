package com.gardarel.basiclib.widget.cascade.adapters;

import android.content.Context;

import com.gardarel.mobilelib.imgupload.view.NumericWheelAdapter;

/**
 * The items of an array as wheel items (index 0 .. length-1 of the numeric adapter, shown as the items' text).
 */
public class ArrayWheelAdapter<T> extends NumericWheelAdapter {

    private final T[] items;

    public ArrayWheelAdapter(Context context, T[] items) {
        super(context, 0, items.length - 1);
        this.items = items;
    }

    @Override
    protected String getItemText(int index) {
        return String.valueOf(items[index]);
    }
}
