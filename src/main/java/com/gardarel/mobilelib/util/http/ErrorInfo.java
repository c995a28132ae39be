package com.gardarel.mobilelib.util.http;

/**
 * Why a request failed: the reply's text, or the failure's message.
 */
public class ErrorInfo {

    private final String msg;

    public ErrorInfo(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
