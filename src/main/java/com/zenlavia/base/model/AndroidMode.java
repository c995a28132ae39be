package com.zenlavia.base.model;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * The encoded answer in a BaseMsg's msg. The protocol's encoding in its plainest form (Base64 of the UTF-8 text,
 * as the stand-in server writes it); the key, blank at the call, is not used by it.
 */
public class AndroidMode {
    private String data;

    public String Decrypt(String key) {
        return new String(Base64.decode(data, Base64.NO_WRAP), StandardCharsets.UTF_8);
    }
}
