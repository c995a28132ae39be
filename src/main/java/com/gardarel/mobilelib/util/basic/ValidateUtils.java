/*
 * Checks text against fixed patterns; a null value fails every check.
 */
package com.gardarel.mobilelib.util.basic;

import java.util.regex.Pattern;

/**
 * Format checks of user input: mainland mobile numbers, e-mail addresses, text without Chinese characters.
 */
public class ValidateUtils {

    /**
     * Eleven digits: a 1, then a digit from 3 to 9, then nine more.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

    private static final Pattern CHINESE = Pattern.compile("[\\u4e00-\\u9fa5]");

    public static boolean isValidMobile(String mobile) {
        return mobile != null && MOBILE.matcher(mobile).matches();
    }

    public static boolean isValidEmail(String email) {
        return email != null && EMAIL.matcher(email).matches();
    }

    public static boolean isChineseFree(String text) {
        return text != null && !CHINESE.matcher(text).find();
    }
}
