/*
 * Formats a double with exactly two decimals using DecimalFormat: 3.14159 gives "3.14" and 2 gives
 * "2.00".
 */
package com.gardarel.gl.fcloud.support;

import java.text.DecimalFormat;

/**
 * 格式化数字类
 */
public class NumberFormatter {
	private static final String PATTERN = "0.00";
	
	/**
	 * 格式化double为小数点后2位
	 */
	public static String format2(double val) {
		return new DecimalFormat(PATTERN).format(val);
	}
}
