/*
 * Bounds a directory of files by total size and by file count, evicting the least recently stamped
 * file first. The constructor starts a CacheScanner that fills the totals and fileTimes from disk.
 * addFile evicts until a new file fits, touchFile refreshes a timestamp, and removeFile deletes a
 * file and subtracts it from the totals. Keys become file names through hashCode, so two keys with
 * equal hash codes share one file.
 */
package org.synebex.appcloud;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public class FileCache {
    /**
     * CacheScanner reads this directory directly.
     */
    protected File cacheDirectory;
    private final long maxSize;
    private final int maxCount;
    final BundleCacheDir owner;
    /**
     * Holds the last-use time per file, and evictOldest deletes the smallest one. The map is
     * synchronized, but iterating it still needs its lock, which evictOldest takes.
     */
    final Map<File, Long> fileTimes;
    /**
     * These totals are updated both by the scan thread and by callers, which is why they are
     * atomic.
     */
    final AtomicLong totalSize;
    final AtomicInteger fileCount;

    FileCache(BundleCacheDir owner, File cacheDir, long maxSize, int maxFileCount) {
        this.owner = owner;
        fileTimes = Collections.synchronizedMap(new HashMap<File, Long>());
        this.cacheDirectory = cacheDir;
        this.maxSize = maxSize;
        this.maxCount = maxFileCount;
        this.totalSize = new AtomicLong();
        this.fileCount = new AtomicInteger();
        // The scan runs asynchronously, so the totals and fileTimes may still be empty just after
        // construction.
        startScan();
    }

    /**
     * The totals don't change here. The time is recorded in fileTimes even if setLastModified
     * returns false.
     */
    File touchFile(String key) {
        File file = fileFor(key);
        Long now = System.currentTimeMillis();
        file.setLastModified(now);
        fileTimes.put(file, now);
        return file;
    }

    private void startScan() {
        new Thread(new CacheScanner(this)).start();
    }

    void addFile(File file) {
        int numFiles = fileCount.get();
        // This loop evicts until one more file fits under maxCount. For example, with maxCount 3
        // and a count of 3, one eviction leaves 2, and the increment below brings the count back
        // to 3.
        while (numFiles + 1 > maxCount) {
            totalSize.addAndGet(-evictOldest());
            numFiles = fileCount.addAndGet(-1);
        }
        fileCount.addAndGet(1);

        long fileSize = fileSize(file);
        long currTotal = totalSize.get();
        // This loop evicts until the new file fits under maxSize or nothing is tracked. For
        // example, with maxSize 100, a total of 90 and a new file of 30, evicting a 25-byte file
        // leaves 65, and 65+30 fits.
        while (currTotal + fileSize > maxSize && !fileTimes.isEmpty()) {
            currTotal = totalSize.addAndGet(-evictOldest());
        }
        totalSize.addAndGet(fileSize);
        Long now = System.currentTimeMillis();
        file.setLastModified(now);
        fileTimes.put(file, now);
    }

    /**
     * Scans every entry under the map's lock for the smallest time, deletes that file and returns
     * its size for the caller to subtract. It returns 0 when nothing is tracked. If the delete
     * fails, the entry stays in fileTimes.
     */
    private long evictOldest() {
        long retval;
        if (fileTimes.isEmpty()) {
            retval = 0;
        } else {
            Set<Map.Entry<File, Long>> timesSet = fileTimes.entrySet();
            Long oldest = null;
            File oldestFile = null;
            synchronized (fileTimes) {
                for (Map.Entry<File, Long> entry : timesSet) {
                    if (null == oldestFile) {
                        oldestFile = entry.getKey();
                        oldest = entry.getValue();
                    } else {
                        Long entryValue = entry.getValue();
                        if (entryValue < oldest) {
                            oldest = entryValue;
                            oldestFile = entry.getKey();
                        }
                    }
                }
            }
            // The size is measured before deleting, because length() reports 0 for a file that no
            // longer exists.
            retval = fileSize(oldestFile);
            if (oldestFile.delete()) {
                fileTimes.remove(oldestFile);
            }
        }

        return retval;
    }

    long fileSize(File file) {
        return file.length();
    }

    File fileFor(String key) {
        // For example, the key "a" has hashCode 97 and maps to a file named 97. A negative hash
        // code gives a name starting with '-'.
        return new File(cacheDirectory, "" + key.hashCode());
    }

    final boolean removeFile(String id) {
        File f = fileFor(id);
        long size = fileSize(f);
        boolean deleted = f.delete();
        // The totals change only when the delete succeeded and the file was tracked. Removing an
        // untracked key deletes the file and leaves the counts alone.
        if (deleted && fileTimes.remove(f) != null) {
            totalSize.addAndGet(-size);
            fileCount.decrementAndGet();
        }
        return deleted;
    }
}
