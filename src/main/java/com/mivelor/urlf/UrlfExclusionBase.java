package com.mivelor.urlf;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;

/**
 * Provides the base implementation for an exclusion object.
 * Manages exclusion data, using the HashSet data structure.
 * Persistency of the container-object is supported.
 */
public class UrlfExclusionBase {
    static final String URLF_EXCLUSIONS_FILE = "urlfExclusions";
    private static final String TAG = UrlfExclusionBase.class.getSimpleName();
    /**
     * Holds hosts, not full URLs, so any page on an excluded host matches.
     */
    private final HashSet<String> mExcludedUrls = new HashSet<String>();

    UrlfExclusionBase() {
    }

    public HashSet<String> get() {
        // This is the live set, not a copy, so changes through it change this object.
        return mExcludedUrls;
    }

    /**
     * Adds the URL's host-key to the exclusion list, making it accessible.
     * @param url
     */
    public void add(String url) {
        mExcludedUrls.add(getHost(url));
    }

    public void remove(String url) {
        mExcludedUrls.remove(getHost(url));
    }

    public void clear() {
        mExcludedUrls.clear();
    }

    /** checks if the URL's host will be allowed */
    public boolean isExcluded(String url) {
        return mExcludedUrls.contains(getHost(url));
    }

    public int size() {
        return mExcludedUrls.size();
    }

    public String[] getExcludedUrls() {
        return mExcludedUrls.toArray(new String[0]);
    }

    public ArrayList<String> getExcludedUrlsList() {
        return new ArrayList<String>(Arrays.asList(getExcludedUrls()));
    }

    /**
     * Writes the exclusions of this object to a private file.
     * @param context
     */
    public void persistExclusions(Context context) {
        saveExclusions(this, context);
    }

    /**
     * Adds the persisted exclusions to the current exclusion list.
     * @param context
     */
    public void restoreExclusions(Context context) {
        // The loaded entries are merged in, and existing entries are kept.
        UrlfExclusionBase eb = loadExclusions(context);
        final String[] eborig = eb.getExcludedUrls();
        for (String host : eborig) {
            mExcludedUrls.add(host);
        }

    }

    /**
     * Writes the exclusions of the given object to a private file, one host per line.
     */
    public static void saveExclusions(UrlfExclusionBase eb, Context context) {
        // Locks the object being written, so concurrent saves of the same instance do not
        // interleave.
        synchronized (eb) {
            try {

                // MODE_PRIVATE replaces the whole file on each save.
                FileOutputStream fos = context.openFileOutput(URLF_EXCLUSIONS_FILE, Context.MODE_PRIVATE);
                OutputStreamWriter osw = new OutputStreamWriter(fos);
                BufferedWriter bw = new BufferedWriter(osw);

                Iterator<String> it = eb.get().iterator();
                while (it.hasNext()) {
                    // %n gives the platform line separator, which readLine splits on when loading.
                    bw.write(String.format("%s%n", it.next()));
                }
                bw.close();
                osw.close();
                fos.close();
            } catch (IOException e) {
                if ((e!=null) && (e.getMessage()!= null)) {
                    Log.e(TAG, "Exception: " + e.getMessage());
                } else Log.e(TAG, "IOException: message is null");
            }
        }
    }

    /**
     * A missing file raises FileNotFoundException, which is logged, and an empty object is
     * returned.
     */
    public static UrlfExclusionBase loadExclusions(Context context) {
        UrlfExclusionBase in = new UrlfExclusionBase();
        synchronized (in) {
            try {
                FileInputStream fis = context.openFileInput(URLF_EXCLUSIONS_FILE);
                InputStreamReader isr = new InputStreamReader(fis);
                BufferedReader bufferedReader = new BufferedReader(isr);
                String readString = bufferedReader.readLine();
                while (readString != null) {
                    in.mExcludedUrls.add(readString);
                    readString = bufferedReader.readLine();
                }

                bufferedReader.close();
                isr.close();
                fis.close();
            }
            catch (IOException e) {
                if ((e!=null) && (e.getMessage()!= null)) {
                    Log.e(TAG, "Exception: " + e.getMessage());
                } else Log.e(TAG, "IOException: message is null");
            }
        }
        return in;
    }

    protected String getHost(String url) {
        try {
            // parse full URL
            url = Uri.parse(url).getHost();

        } catch (NullPointerException npe) {
            // keep the given value
        }
        return url;
    }


}
