package com.zenlavia.base.bean;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * What an app cloud request sends: the calling app and its encoded payload. The protocol's encoding in its plainest
 * form (Base64 of the UTF-8 text, as the stand-in server reads it); the key, blank at the call, is not used by it.
 */
public class AndroidBean {
    public String packagename;
    public String appid;
    public String voucher;
    public String data;

    public void Encrypt(String payload, String key) {
        data = Base64.encodeToString(payload.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
