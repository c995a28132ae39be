/*
 * Adds, checks and removes a timestamp header on byte payloads. isExpired and stripTimestamp
 * recognise a header only through hasTimestampPrefix, so data without one is never expired and
 * passes through unchanged.
 */
package org.synebex.appcloud;

/**
 * Prefixes payloads with a header of the form "&lt;13-digit millis&gt;-&lt;lifetime seconds&gt; "
 * and checks or strips that header.
 */
class ExpiringPayload {
    /**
     * Compares each byte to the char by numeric value, which finds ASCII delimiters; returns the
     * first match or -1.
     */
    private static int indexOfByte(byte[] data, char c) {
        for (int i = 0; i < data.length; i++) {
            if (data[i] == c) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Left-pads the millisecond count with zeros to 13 characters; for example, 123 ms and a
     * 60-second lifetime give "0000000000123-60 ".
     */
    private static String timestampPrefix(int lifetimeSeconds) {
        String timestamp = "" + System.currentTimeMillis();
        while (timestamp.length() < 13) {
            timestamp = "0" + timestamp;
        }
        return timestamp + "-" + lifetimeSeconds + " ";
    }

    /**
     * Copies data[from, to); when to runs past the end of data, the missing tail stays
     * zero-filled.
     */
    private static byte[] copyRange(byte[] data, int from, int to) {
        byte[] result;
        int length = to - from;
        if (length >= 0) {
            result = new byte[length];
            System.arraycopy(data, from, result, 0, Math.min(data.length - from, length));
        } else {
            throw new IllegalArgumentException(from + " > " + to);
        }
        return result;
    }

    static byte[] prependTimestamp(int lifetimeSeconds, byte[] payload) {
        byte[] bytes = timestampPrefix(lifetimeSeconds).getBytes();
        byte[] result = new byte[(bytes.length + payload.length)];
        System.arraycopy(bytes, 0, result, 0, bytes.length);
        System.arraycopy(payload, 0, result, bytes.length, payload.length);
        return result;
    }

    static boolean isExpired(byte[] data) {
        String[] splitHeader = splitHeader(data);
        if (splitHeader != null && splitHeader.length == 2) {
            String timestamp = splitHeader[0];
            while (timestamp.startsWith("0")) {
                timestamp = timestamp.substring(1, timestamp.length());
            }
            // The lifetime is in seconds, so with the header "0000000000123-60 " the payload
            // expires once the current time passes 123 + 60000 = 60123 ms.
            return System.currentTimeMillis() > Long.valueOf(timestamp).longValue() + (Long.valueOf(splitHeader[1]).longValue() * 1000);
        }
        return false;
    }

    static byte[] stripTimestamp(byte[] data) {
        if (hasTimestampPrefix(data)) {
            return copyRange(data, indexOfByte(data, ' ') + 1, data.length);
        }
        return data;
    }

    private static boolean hasTimestampPrefix(byte[] data) {
        // Needs the dash at index 13 and the first space after index 14, so at least one lifetime
        // character sits between them; data of 15 bytes or fewer is rejected.
        return data != null && data.length > 15 && data[13] == '-' && indexOfByte(data, ' ') > 14;
    }

    private static String[] splitHeader(byte[] data) {
        if (hasTimestampPrefix(data)) {
            return new String[]{new String(copyRange(data, 0, 13)), new String(copyRange(data, 14, indexOfByte(data, ' ')))};
        }
        return null;
    }
}
