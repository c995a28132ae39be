package org.synebex.appcloud;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Hex-encodes digests of a file, a string or a byte array, using one MessageDigest shared at class
 * level and created once when the class loads. The methods that touch it are synchronized, because
 * the digest holds state between update and digest. digest() resets it for the next call.
 */
public class Md5Util {
    protected static char[] HEX_DIGITS = new char[0];
    protected static MessageDigest digest = null;

    static {
        try {
            digest = MessageDigest.getInstance("");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
    }

    public static synchronized String digestFile(File file) throws IOException {
        FileInputStream in = new FileInputStream(file);
        try {
            // The whole file is mapped read-only, from offset 0 up to its length, and fed to the
            // digest in one update.
            MappedByteBuffer buffer = in.getChannel()
                    .map(FileChannel.MapMode.READ_ONLY, 0L, file.length());
            digest.update(buffer);
            return toHexString(digest.digest());
        } finally {
            in.close();
        }
    }

    public static String digestString(String text) {
        // getBytes() uses the platform default charset, so non-ASCII text may digest differently
        // on different platforms.
        return digestBytes(text.getBytes());
    }

    public static synchronized String digestBytes(byte[] data) {
        digest.update(data);
        return toHexString(digest.digest());
    }

    private static String toHex(byte[] data, int offset, int length) {
        StringBuffer stringBuffer = new StringBuffer(length * 2);
        int end = offset + length;
        while (offset < end) {
            appendHexByte(data[offset], stringBuffer);
            offset++;
        }
        return stringBuffer.toString();
    }

    private static void appendHexByte(byte value, StringBuffer stringBuffer) {
        char[] digits = HEX_DIGITS;
        // Each byte gives two characters, high nibble first. The masks keep negative bytes in the
        // range 0 to 15: for byte 0xA5, (value & 240) >> 4 gives index 10 and value & 15 gives
        // index 5.
        stringBuffer.append(digits[(value & 240) >> 4]);
        stringBuffer.append(digits[value & 15]);
    }

    private static String toHexString(byte[] data) {
        return toHex(data, 0, data.length);
    }
}
