/*
 * Stores each value in a file named after the hash of its key, inside an ACache folder of the
 * cache directory. Each file starts with a flag for object or text and an expiry time in
 * milliseconds, zero meaning none. A text follows in modified UTF-8 and an object as Java
 * serialization bytes. write and read are synchronized on the single instance get hands out per
 * folder, so calls through it do not interleave on a file.
 */
package com.gardarel.mobilelib.util.basic;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * A file cache of texts and objects by key, one file a key under the app's cache directory. A text may expire; an
 * expired entry reads as null. A key holds either a text or an object: reading it as the other kind gives null.
 */
public class CacheUtils {

    /**
     * One instance per folder path, so every Context of the app gets the same object and therefore
     * the same lock.
     */
    private static final Map<String, CacheUtils> CACHES = new HashMap<>();

    private final File dir;

    private CacheUtils(File dir) {
        this.dir = dir;
    }

    public static synchronized CacheUtils get(Context context) {
        File dir = new File(context.getCacheDir(), "ACache");
        CacheUtils cache = CACHES.get(dir.getAbsolutePath());
        if (cache == null) {
            cache = new CacheUtils(dir);
            CACHES.put(dir.getAbsolutePath(), cache);
        }
        return cache;
    }

    public void put(String key, String value) {
        write(key, false, 0, value);
    }

    /**
     * The text reads as null once saveTimeSeconds have passed.
     */
    public void put(String key, String value, int saveTimeSeconds) {
        // E.g. 60 seconds stores now plus 60000 ms; the long multiplier keeps large second counts
        // from overflowing int.
        write(key, false, System.currentTimeMillis() + saveTimeSeconds * 1000L, value);
    }

    public void put(String key, Serializable value) {
        write(key, true, 0, value);
    }

    public String getAsString(String key) {
        return (String) read(key, false);
    }

    public Object getAsObject(String key) {
        return read(key, true);
    }

    private File file(String key) {
        return new File(dir, String.valueOf(key.hashCode()));
    }

    private synchronized void write(String key, boolean isObject, long expiresAt, Object value) {
        dir.mkdirs();
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file(key)))) {
            out.writeBoolean(isObject);
            out.writeLong(expiresAt);
            if (isObject) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                try (ObjectOutputStream objects = new ObjectOutputStream(bytes)) {
                    objects.writeObject(value);
                }
                out.write(bytes.toByteArray());
            } else {
                // A null text is stored as an empty one and reads back as "".
                out.writeUTF(value == null ? "" : (String) value);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private synchronized Object read(String key, boolean asObject) {
        File file = file(key);
        if (!file.exists()) {
            return null;
        }
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            boolean isObject = in.readBoolean();
            long expiresAt = in.readLong();
            // An expired entry is deleted on its first read, so later reads find no file.
            if (expiresAt != 0 && System.currentTimeMillis() > expiresAt) {
                file.delete();
                return null;
            }
            // Checked after expiry, so a read of the wrong kind still deletes an expired file.
            if (isObject != asObject) {
                return null;
            }
            if (!isObject) {
                return in.readUTF();
            }
            // Everything after the 9-byte header (1 byte for the flag, 8 for the expiry) is the
            // serialized object.
            byte[] rest = new byte[(int) file.length() - 9];
            in.readFully(rest);
            try (ObjectInputStream objects = new ObjectInputStream(new ByteArrayInputStream(rest))) {
                return objects.readObject();
            }
        } catch (IOException | ClassNotFoundException e) {
            // Any read or deserialization failure counts as a miss.
            e.printStackTrace();
            return null;
        }
    }
}
