package com.zenlavia.base;

/**
 * The app cloud server's envelope: stutes at or above suc is success, with msg holding the encoded answer
 * (an AndroidMode); below it, msg tells the error.
 */
public class BaseMsg {
    public static int suc = 0;

    private int stutes;
    private String msg;

    public int getStutes() {
        return stutes;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String log() {
        return "stutes:" + stutes + " msg:" + msg;
    }
}
