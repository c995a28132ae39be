/*
 * Scans the external MediaStore image table and groups every row by bucket id into ImageBucket
 * objects. Each bucket holds ImageItems with a source path, a file name and, where known, a
 * thumbnail path. A single shared instance keeps the result in memory. getBuckets rescans when
 * asked or on first use and otherwise returns the cached buckets. Each scan reads the thumbnail
 * table first, so image ids can be matched to thumbnail files while the image rows are walked.
 */
package com.gardarel.mobilelib.imgupload.util;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.util.Log;

import com.gardarel.mobilelib.imgupload.model.ImageBucket;
import com.gardarel.mobilelib.imgupload.model.ImageItem;
import com.gardarel.mobilelib.util.basic.EmptyCheck;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 相册加载后处理类
 */
public class ImageBucketLoader {

    private static ImageBucketLoader instance;
    /**
     * Set only after a scan finishes; until then getBuckets always scans.
     */
    boolean loaded = false;
    private Context context;
    /**
     * Keyed by the bucket_id column value; cleared at the start of each scan.
     */
    private HashMap<String, ImageBucket> buckets = new HashMap<String, ImageBucket>();
    /**
     * Maps an image id, as a decimal string, to its thumbnail file path; entries are added or
     * overwritten but never removed.
     */
    private HashMap<String, String> thumbnailPaths = new HashMap<String, String>();

    private ImageBucketLoader() {
    }

    private ImageBucketLoader(Context context) {
        this.context = context;
    }

    /**
     * The first context passed is kept for the life of the instance; later calls ignore their
     * argument.
     */
    public static ImageBucketLoader getInstance(Context context) {
        if (instance == null) {
            synchronized (ImageBucketLoader.class) {
                instance = new ImageBucketLoader(context);
            }
        }
        return instance;
    }

    public List<ImageBucket> getBuckets(boolean update) {
        // The condition reduces to update or not yet loaded.
        if ((update) || ((!update) && (!loaded))) {
            scanImages();
        }

        // Entry order follows HashMap iteration, so bucket order is not fixed between calls.
        List bucketArray = new ArrayList();

        for (Map.Entry bucketEntry : buckets.entrySet()) {
            bucketArray.add((ImageBucket) ((Map.Entry) bucketEntry).getValue());
        }

        return bucketArray;
    }

    private void scanImages() {
        Cursor cursor = null;
        try {
            long startTime = System.currentTimeMillis();

            loadThumbnails();

            buckets.clear();

            String[] columns = {"_id", "bucket_id", "_data", "bucket_display_name"};

            cursor = this.context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null, null, null);

            if (cursor.moveToFirst()) {
                int idColumn = cursor.getColumnIndexOrThrow("_id");

                int dataColumn = cursor.getColumnIndexOrThrow("_data");

                int bucketDisplayNameColumn = cursor.getColumnIndexOrThrow("bucket_display_name");

                int bucketIdColumn = cursor.getColumnIndexOrThrow("bucket_id");

                do {
                    String imageId = cursor.getString(idColumn);
                    String sourcePath = cursor.getString(dataColumn);
                    String bucketDisplayName = cursor.getString(bucketDisplayNameColumn);
                    String bucketId = cursor.getString(bucketIdColumn);

                    ImageBucket bucket = (ImageBucket) buckets.get(bucketId);

                    if (bucket == null) {
                        bucket = new ImageBucket();
                        buckets.put(bucketId, bucket);
                        bucket.imageList = new ArrayList();
                        // A bucket takes its display name from the first row seen for it.
                        bucket.bucketName = bucketDisplayName;
                    }

                    bucket.count += 1;
                    ImageItem imageItem = new ImageItem();
                    imageItem.imageId = imageId;
                    imageItem.sourcePath = sourcePath;
                    // Null when the thumbnail table had no row for this id.
                    imageItem.thumbnailPath = ((String) thumbnailPaths.get(imageId));
                    // Takes the text after the last slash, e.g. "/sdcard/DCIM/a.jpg" gives
                    // "a.jpg"; a path with no slash gives the whole path, since -1 + 1 is 0.
                    imageItem.fileName = sourcePath.substring(sourcePath.lastIndexOf("/") + 1, sourcePath.length());
                    bucket.imageList.add(imageItem);

                }
                while (cursor.moveToNext());

            }

            loaded = true;

            long endTime = System.currentTimeMillis();

            Log.d(ImageBucketLoader.class.getName(), "use time: " + (endTime - startTime) + " ms");
        } finally {
            if (EmptyCheck.isNotEmpty(cursor)) {
                cursor.close();
            }
        }
    }

    private void loadThumbnails() {
        Cursor cursor = null;
        try {
            String[] columns = {"image_id", "_data"};

            cursor = this.context.getContentResolver().query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, columns, null, null, null);

            readThumbnails(cursor);
        } finally {
            if (EmptyCheck.isNotEmpty(cursor))
                cursor.close();
        }
    }

    private void readThumbnails(Cursor cursor) {
        if (cursor.moveToFirst()) {
            int imageIdColumn = cursor.getColumnIndex("image_id");

            int dataColumn = cursor.getColumnIndex("_data");

            do {
                // The id is read as an int and stored as its string form, e.g. 42 becomes "42", to
                // match the _id string read in scanImages.
                int imageId = cursor.getInt(imageIdColumn);
                String thumbnailPath = cursor.getString(dataColumn);

                thumbnailPaths.put(imageId + "", thumbnailPath);

            }
            while (cursor.moveToNext());
        }
    }
}
