package com.gardarel.basiclib.util;

import java.text.DecimalFormat;

/**
 * 格式化数字类
 */
public class NumberFormatter {

    /**
     * 格式化double为小数点后2位
     */
    public static String formatFixedTwo(double val) {
        return new DecimalFormat("0.00").format(val);
    }
}
