/*
 * Encodes bytes to Base64 text and decodes it back, using the standard alphabet and '=' padding.
 * encode emits four characters per three input bytes and inserts a space after every 15 full
 * groups. decodeToStream skips whitespace and control characters before each group, so it reads
 * encode's own output back, and decode wraps it to return a byte array.
 */
package com.gardarel.gl.fcloud.support;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class Base64Codec {

    private static final char[] ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/"
            .toCharArray();

    /**
     * 对一个字节数组进行BASE64编码。
     */
    public static String encode(byte raw[]) {
        int len = raw.length;
        // The initial capacity is only a sizing hint; the buffer grows as needed.
        StringBuffer buffer = new StringBuffer(raw.length * 3 / 2);
        int ix = 0;
        int line = 0;
        // Consumes whole three-byte groups; e.g. 4 input bytes give one group here and leave one
        // byte for the tail.
        while (ix <= len - 3) {
            int word = ((raw[ix++] & 0xff) << 16) | ((raw[ix++] & 0xff) << 8)
                    | (raw[ix++] & 0xff);
            buffer.append(ALPHABET[(word >> 18) & 0x0000003f]);
            buffer.append(ALPHABET[(word >> 12) & 0x0000003f]);
            buffer.append(ALPHABET[(word >> 6) & 0x0000003f]);
            buffer.append(ALPHABET[word & 0x0000003f]);
            // line is tested before it is incremented, so the space follows the 15th group, i.e.
            // every 60 output characters.
            if (line++ >= 14) {
                buffer.append(" ");
                line = 0;
            }
        }
        // Two leftover bytes give three characters plus "=", and one leftover byte gives two
        // characters plus "=="; so 4 input bytes encode to 8 characters.
        if (ix == len - 2) {
            int word = ((raw[ix++] & 0xff) << 16) | ((raw[ix++] & 0xff) << 8);
            buffer.append(ALPHABET[(word >> 18) & 0x0000003f]);
            buffer.append(ALPHABET[(word >> 12) & 0x0000003f]);
            buffer.append(ALPHABET[(word >> 6) & 0x0000003f]);
            buffer.append("=");
        } else if (ix == len - 1) {
            int word = (raw[ix++] & 0xff) << 16;
            buffer.append(ALPHABET[(word >> 18) & 0x0000003f]);
            buffer.append(ALPHABET[(word >> 12) & 0x0000003f]);
            buffer.append("==");
        }
        return buffer.toString();
    }

    /**
     * Maps a character back to its 6-bit value. '=' counts as 0 so padded groups still combine,
     * and any character outside the alphabet throws RuntimeException.
     */
    private static int decodeChar(char code) {
        int ret;
        if (code >= 'A' && code <= 'Z')
            ret = code - 'A';
        else if (code >= 'a' && code <= 'z')
            ret = code - 'a' + 26;
        else if (code >= '0' && code <= '9')
            ret = code - '0' + 26 + 26;
        else {
            switch (code) {
                case '=':
                    ret = 0;
                    break;
                case '+':
                    ret = 62;
                    break;
                case '/':
                    ret = 63;
                    break;
                default :
                    throw (new RuntimeException("unexpected code: " + code));
            }
        }
        return ret;
    }

    /**
     * An IOException from decoding surfaces as a RuntimeException with no message; an unexpected
     * character propagates decodeChar's exception directly.
     */
    public static byte[] decode(String code) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            decodeToStream(code, bos);
        } catch (IOException e) {
            throw new RuntimeException();
        }
        byte[] decodedBytes = bos.toByteArray();
        try {
            bos.close();
        } catch (IOException ex) {
            System.err.println("Error while decoding BASE64: " + ex.toString());
        }
        return decodedBytes;
    }

    private static void decodeToStream(String code, OutputStream out)
            throws IOException {
        int i = 0;
        int len = code.length();
        while (true) {
            // Characters up to ' ' are skipped only between groups, never inside one.
            while (i < len && code.charAt(i) <= ' ')
                i++;

            if (i == len)
                break;
            // Reads four characters with no length check, so input whose non-space length is not a
            // multiple of four ends in StringIndexOutOfBoundsException.
            int tri = (decodeChar(code.charAt(i)) << 18)
                    + (decodeChar(code.charAt(i + 1)) << 12)
                    + (decodeChar(code.charAt(i + 2)) << 6)
                    + (decodeChar(code.charAt(i + 3)));
            out.write((tri >> 16) & 255);
            // Padding ends decoding: '=' in third position yields one byte and in fourth position
            // two bytes. Anything after a padded group is ignored.
            if (code.charAt(i + 2) == '=')
                break;
            out.write((tri >> 8) & 255);
            if (code.charAt(i + 3) == '=')
                break;
            out.write(tri & 255);
            i += 4;
        }
    }
}
