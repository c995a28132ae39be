package com.gardarel.mobilelib.util.basic;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

/**
 * Emptiness checks for any value: null is empty; so are a text, collection, map or array without elements. Any other
 * object is not empty.
 */
public class EmptyCheck {

    public static boolean isNotEmpty(Object value) {
        if (value == null) {
            return false;
        }
        if (value instanceof CharSequence) {
            return ((CharSequence) value).length() > 0;
        }
        if (value instanceof Collection) {
            return !((Collection<?>) value).isEmpty();
        }
        if (value instanceof Map) {
            return !((Map<?, ?>) value).isEmpty();
        }
        if (value.getClass().isArray()) {
            return Array.getLength(value) > 0;
        }
        return true;
    }

    public static boolean isEmpty(Object value) {
        return !isNotEmpty(value);
    }

    public static boolean isValid(Object value) {
        return isNotEmpty(value);
    }

    public static boolean notEmpty(Object value) {
        return isNotEmpty(value);
    }

    public static boolean hasItems(Object value) {
        return isNotEmpty(value);
    }

    /**
     * A text with at least one character that is not white space.
     */
    public static boolean hasText(CharSequence value) {
        return value != null && value.toString().trim().length() > 0;
    }
}
