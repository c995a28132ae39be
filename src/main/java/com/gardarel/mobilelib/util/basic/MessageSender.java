/*
 * Wraps Handler posting so a caller can send a message with a what code and, optionally, an
 * object, a single string or int extra, or a whole Bundle. It can send at once or after a delay.
 * Three public static Handler fields hold HideViewHandler, InvisibleViewHandler and
 * ShowViewHandler instances created when the class initializes; the send methods accept any
 * Handler, these included. Each method builds a new Message, sets what and one kind of payload,
 * and hands it to the handler, which processes it on its own looper thread.
 */
package com.gardarel.mobilelib.util.basic;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

/**
 *
 * 发送消息的工具类，预设了几个Handler
 */
public class MessageSender {

    /**
     * 主要的消息处理Handler
     */
    public static Handler primaryHandler = new HideViewHandler();

    /**
     * 次要的消息处理Handler
     */
    public static Handler secondaryHandler = new InvisibleViewHandler();

    /**
     * 三级消息处理Handler
     */
    public static Handler tertiaryHandler = new ShowViewHandler();


    /**
     * 发送空消息
     *
     * @param hlr Handler
     */
    public static void sendEmptyMessage(Handler hlr) {
        // what defaults to 0.
        sendEmptyMessage(hlr, 0);
    }

    /**
     * 指定Handler发送空消息
     *
     * @param hlr  Handler
     * @param what 消息标识
     */
    public static void sendEmptyMessage(Handler hlr, int what) {

        // The boolean from sendEmptyMessage, which is false when the handler's looper is quitting,
        // is dropped, so a failed send goes unnoticed.
        hlr.sendEmptyMessage(what);
    }

    public static void sendMessageWithObject(Handler hlr, int what, Object object) {
        Message msg = new Message();
        msg.what = what;
        msg.obj = object;
        hlr.sendMessage(msg);
    }


    public static void sendMessageWithString(Handler hlr, int what, String key, String value) {
        Message msg = new Message();
        msg.what = what;
        Bundle bundle = new Bundle();
        // The Bundle holds one entry under key, which the receiver reads with
        // getData().getString(key).
        bundle.putString(key, value);
        msg.setData(bundle);
        hlr.sendMessage(msg);
    }

    public static void sendMessageWithInt(Handler hlr, int what, String key, int value) {
        Message msg = new Message();
        msg.what = what;
        Bundle bundle = new Bundle();
        // The receiver reads the value with getData().getInt(key); a missing key there gives 0.
        bundle.putInt(key, value);
        msg.setData(bundle);
        hlr.sendMessage(msg);
    }


    /**
     * 发送延迟消息
     */
    public static void sendDelayedMessageWithString(Handler hlr, int what, String key, String value, long delayMillis) {
        Message msg = new Message();
        msg.what = what;
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        msg.setData(bundle);
        // The delay is measured against uptimeMillis, so time the device spends in deep sleep does
        // not count toward it.
        hlr.sendMessageDelayed(msg, delayMillis);
    }

    /**
     * 发送延迟消息
     */
    public static void sendDelayedMessageWithInt(Handler hlr, int what, String key, int value, long delayMillis) {
        Message msg = new Message();
        msg.what = what;
        Bundle bundle = new Bundle();
        bundle.putInt(key, value);
        msg.setData(bundle);
        // Same as the delayed string form, but with an int entry in the Bundle.
        hlr.sendMessageDelayed(msg, delayMillis);
    }

    /**
     * 发送延迟消息
     *
     * @param hlr
     * @param what
     * @param delayMillis
     */
    public static void sendEmptyMessageDelayed(Handler hlr, int what, long delayMillis) {
        hlr.sendEmptyMessageDelayed(what, delayMillis);
    }

    /**
     * 发送延迟消息
     * @param hlr
     * @param what
     * @param obj
     * @param delayMillis
     */
    public static void sendDelayedMessageWithObject(Handler hlr, int what, Object obj, long delayMillis) {
        Message msg = new Message();
        msg.what = what;
        msg.obj = obj;
        // The object goes in msg.obj, with no Bundle attached.
        hlr.sendMessageDelayed(msg, delayMillis);
    }

    public static void sendMessageWithBundle(Handler handler, int what, Bundle bundle) {
        Message msg = new Message();
        msg.what = what;
        // Only what and the Bundle are set; msg.obj stays null.
        msg.setData(bundle);
        handler.sendMessage(msg);
    }
}
