/*
 * Checks whether a whole string is built only from a fixed character set. Each method compiles its
 * pattern on every call and returns matches(), so an empty string fails and a null argument throws
 * NullPointerException from matcher.
 */
package com.gardarel.basiclib.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegexUtil {

    /**
     * 验证是否只含中文、字母或数字
     */
    public static Boolean isChineseOrAlnum(String src){
        Pattern p = Pattern.compile("^[\\u4e00-\\u9fa5a-zA-Z0-9]+$");
        Matcher m = p.matcher(src);
        return m.matches();
    }

    /**
     * 验证是否只含字母和数字
     */
    public static Boolean isAlnumEnding(String src){
        // matches() already spans the whole input, so "ab12" passes and "ab-12" fails, just as
        // with isAlnum.
        Pattern p = Pattern.compile("[a-zA-Z0-9]+$");
        Matcher m = p.matcher(src);
        return m.matches();
    }

    public static Boolean isAlnum(String src){
        Pattern p = Pattern.compile("^[a-zA-Z0-9]+$");
        Matcher m = p.matcher(src);
        return m.matches();
    }

    /**
     * 验证是否只含中文或字母
     */
    public static Boolean isChineseOrEnglish(String src){
        return Pattern.compile("^[\\u4e00-\\u9fa5a-zA-Z]+$").matcher(src).matches();
    }

    /**
     * 验证是否为整数
     */
    public static Boolean isInteger(String src){
        return Pattern.compile("^[0-9]+$").matcher(src).matches();
    }
}
