package com.gardarel.mobilelib;

/**
 * Names of the form fields of every HttpRequester.post: the JSON of the caller's map goes under jsonDataKey (with
 * dataSrcKey set to defaultFlag), its signature under keyName.
 */
public class AppConstants {

    public static String jsonDataKey = "jsonData";

    public static String keyName = "sign";

    public static String dataSrcKey = "dataSrc";

    public static String defaultFlag = "1";
}
