/*
 * Holds two separate password checks. The first wants a length of 6 to 16 UTF-16 chars with no CJK
 * ideograph; the second wants at least two of three character kinds.
 */
package com.gardarel.mobilelib.util.basic;

import java.util.regex.Pattern;

/**
 * Password rules: 6 to 16 characters without Chinese, with at least two of digits, letters and symbols.
 */
public class PasswordValidator {

    /**
     * Matches any character of the basic CJK Unified Ideographs block.
     */
    private static final Pattern CHINESE = Pattern.compile("[\\u4e00-\\u9fa5]");

    public static boolean isValidLength(String password) {
        return password != null && password.length() >= 6 && password.length() <= 16
                && !CHINESE.matcher(password).find();
    }

    public static boolean hasTwoCharTypes(String password) {
        if (password == null) {
            return false;
        }
        boolean digit = false;
        boolean letter = false;
        boolean symbol = false;
        for (char c : password.toCharArray()) {
            if (c >= '0' && c <= '9') {
                digit = true;
            } else if (c >= 'a' && c <= 'z' || c >= 'A' && c <= 'Z') {
                letter = true;
            } else {
                // Anything that is not an ASCII digit or letter counts as a symbol, including
                // spaces and non-ASCII letters, so "abc 12" has three kinds.
                symbol = true;
            }
        }
        return (digit ? 1 : 0) + (letter ? 1 : 0) + (symbol ? 1 : 0) >= 2;
    }
}
