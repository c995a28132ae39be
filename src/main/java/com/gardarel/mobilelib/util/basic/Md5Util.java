/*
 * Hashes text, encoded as UTF-8, or a file's bytes with MD5 and renders the 16-byte digest through
 * HexUtils, lower-cased whatever case that gives.
 */
package com.gardarel.mobilelib.util.basic;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digests as 32 lower-case hex digits.
 */
public class Md5Util {

    public static String md5(String text) {
        MessageDigest digest = newDigest();
        return HexUtils.bytesToHex(digest.digest(text.getBytes(StandardCharsets.UTF_8))).toLowerCase();
    }

    public static String digestString(String text) {
        return md5(text);
    }

    /**
     * The digest of a file's content, or null when it cannot be read.
     */
    public static String digestFile(File file) {
        MessageDigest digest = newDigest();
        try (InputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[8192];
            // Streams the file in 8 KB chunks so a large file is never read whole into memory.
            for (int n; (n = in.read(buffer)) != -1; ) {
                digest.update(buffer, 0, n);
            }
        } catch (IOException e) {
            // A missing file raises an IOException too, so it also gives null.
            return null;
        }
        return HexUtils.bytesToHex(digest.digest()).toLowerCase();
    }

    private static MessageDigest newDigest() {
        try {
            return MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so the checked exception is rethrown
            // unchecked.
            throw new IllegalStateException(e);
        }
    }
}
