package org.synebex.appcloud;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The downloaded app files, kept by key (their MD5) in a directory, at most 50 files and 100 MB: the least
 * recently used go first (FileCache).
 */
public class BundleCacheDir {
    private final FileCache cache;

    public BundleCacheDir(File dir) {
        cache = new FileCache(this, dir, 100L * 1024 * 1024, 50);
    }

    public File getDirectory() {
        return cache.cacheDirectory;
    }

    /** The file kept under the key, or null. */
    public File getFile(String key) {
        return cache.fileFor(key).exists() ? cache.touchFile(key) : null;
    }

    /** Keeps a copy of the file under the key. */
    public void store(String key, File src) throws IOException {
        File file = cache.fileFor(key);
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
        cache.addFile(file);
    }
}
