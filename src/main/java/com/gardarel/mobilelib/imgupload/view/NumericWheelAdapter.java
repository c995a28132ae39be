/*
 * Supplies the item texts of a number wheel: index 0 stands for minValue and the last index for
 * maxValue, so the count is maxValue - minValue + 1.
 */
package com.gardarel.mobilelib.imgupload.view;

import android.content.Context;

/**
 * The numbers from min to max as wheel items, each formatted (e.g. "%02d") and followed by the label.
 */
public class NumericWheelAdapter {

    private final int minValue;

    private final int maxValue;

    private final String format;

    private String label = "";

    public NumericWheelAdapter(Context context, int minValue, int maxValue) {
        this(context, minValue, maxValue, null);
    }

    public NumericWheelAdapter(Context context, int minValue, int maxValue, String format) {
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = format;
    }

    public void setLabel(String label) {
        this.label = label == null ? "" : label;
    }

    protected int getItemsCount() {
        return maxValue - minValue + 1;
    }

    protected String getItemText(int index) {
        int value = minValue + index;
        // E.g. with min 1, format "%02d" and label "h", index 4 gives 5 and the text "05h";
        // without a format the value is printed as is.
        return (format == null ? String.valueOf(value) : String.format(format, value)) + label;
    }
}
