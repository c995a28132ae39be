package com.gardarel.mobilelib.util.basic;

/**
 * Whether an app download runs: the download service sets downloading while it works.
 */
public class DownloadUtils {

    public static volatile boolean downloading;

    public static boolean isDownloading() {
        return downloading;
    }
}
