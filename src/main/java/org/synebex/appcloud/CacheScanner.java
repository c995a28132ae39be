/*
 * Runs once on the background thread that FileCache starts. It totals the size and count of the
 * files in the cache directory and records each file's last-modified time in fileTimes, which sets
 * the eviction order.
 */
package org.synebex.appcloud;

import java.io.File;

class CacheScanner implements Runnable {
    final FileCache cache;

    CacheScanner(FileCache cache) {
        this.cache = cache;
    }

    @Override
    public void run() {
        File[] files = cache.cacheDirectory.listFiles();
        // listFiles returns null for a missing or unreadable directory, and then the totals stay
        // at zero.
        if (files != null) {
            int fileCount = 0;
            long totalSize = 0;
            for (File f : files) {
                totalSize += cache.fileSize(f);
                fileCount += 1;
                cache.fileTimes.put(f, f.lastModified());
            }
            // The totals are assigned rather than added, so they reflect only this listing.
            cache.totalSize.set(totalSize);
            cache.fileCount.set(fileCount);
        }
    }
}
