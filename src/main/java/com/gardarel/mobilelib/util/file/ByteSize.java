package com.gardarel.mobilelib.util.file;

/**
 * Simple static class containing constants describing the number of bytes in a
 * gigabyte (GB), megabyte (MB), and kilobyte (KB).
 *
 */
public class ByteSize {

    /**
     * <p>
     * The number of bytes in a GB.
     * <p>
     * Defined by statement (2^30).
     */
    public static final long GIGABYTE = 1024 * 1024 * 1024;
    /**
     * <p>
     * The number of bytes in a MB.
     * <p>
     * Defined by statement (2^20).
     */
    public static final long MEGABYTE = 1024 * 1024;
    /**
     * <p>
     * The number of bytes in a KB.
     * <p>
     * Defined by statement (2^10).
     */
    public static final long KILOBYTE = 1024;

}
