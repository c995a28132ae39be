/*
 * Declares an empty public class with no fields or methods.
 */
package com.gardarel.basiclib.util;

public class UtilStub {
}
