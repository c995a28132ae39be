/*
 * Drives the image picking screens with a fake media provider. ChooseImageBucketActivity lists
 * albums and starts ChooseImageActivity for a result; the grid caps picks at can_add_image_size
 * and returns them with code 2002, and the album screen then finishes with code 2001 and the same
 * list. The second test opens ChooseDeleteImageActivity, deletes the shown image and gets the rest
 * back with code 2003. Robolectric does not start or link activities itself, so the test builds
 * each screen from the recorded intent and hands the result back with receiveResult.
 */
package com.gardarel.mobilelib.imgupload.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.gardarel.mobilelib.R;
import com.gardarel.mobilelib.base.BerApplication;
import com.gardarel.mobilelib.imgupload.model.ImageBucket;
import com.gardarel.mobilelib.imgupload.model.ImageItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import testsupport.QueryProvider;

@RunWith(RobolectricTestRunner.class)
@Config(application = BerApplication.class)
public class ImagePickFlowTest {

    /** The device's media store: three pictures in "Camera", one in "Download". */
    public static class Media extends QueryProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            if (uri.getPath().contains("thumbnails")) {
                return cursor;
            }
            cursor.addRow(new Object[]{"1", "b1", "/sdcard/DCIM/a.jpg", "Camera"});
            cursor.addRow(new Object[]{"2", "b1", "/sdcard/DCIM/b.jpg", "Camera"});
            cursor.addRow(new Object[]{"3", "b1", "/sdcard/DCIM/c.jpg", "Camera"});
            cursor.addRow(new Object[]{"4", "b2", "/sdcard/Download/d.png", "Download"});
            return cursor;
        }
    }

    /**
     * Builds the row view through the adapter so the listener receives a real view; the id passed
     * is the position.
     */
    private static void click(AdapterView<?> view, int position) {
        view.performItemClick(view.getAdapter().getView(position, null, view), position, position);
    }

    @SuppressWarnings("unchecked")
    @Test
    public void picksFromAnAlbumAndHandsThePicksBack() {
        // Registers the provider under the "media" authority, the one that MediaStore content URIs
        // use, so the screens' queries reach it.
        Robolectric.setupContentProvider(Media.class, "media");
        // Starts with no images already chosen and room for 2.
        Intent start = new Intent().putExtra("image_list", new ArrayList<ImageItem>()).putExtra("can_add_image_size", 2);
        ChooseImageBucketActivity albums = Robolectric.buildActivity(ChooseImageBucketActivity.class, start).setup().get();
        AdapterView<?> albumList = albums.findViewById(R.id.listViewBer);
        int camera = 0;
        // Looks for the "Camera" album instead of assuming its index, since the test does not
        // check album order.
        while (!"Camera".equals(((ImageBucket) albumList.getAdapter().getItem(camera)).bucketName)) {
            camera++;
        }

        click(albumList, camera);
        Intent gridIntent = shadowOf(albums).getNextStartedActivityForResult().intent;
        ChooseImageActivity grid = Robolectric.buildActivity(ChooseImageActivity.class, gridIntent).setup().get();
        AdapterView<?> cells = grid.findViewById(R.id.gvImage);
        // The grid shows the three rows whose bucket is "Camera".
        assertEquals(3, cells.getAdapter().getCount());
        click(cells, 0);
        click(cells, 1);
        click(cells, 2);
        // The third pick is refused with a toast because the limit is 2.
        assertEquals("最多选择2张图片", ShadowToast.getTextOfLatestToast());
        grid.findViewById(R.id.btnFinish).performClick();

        assertEquals(2002, shadowOf(grid).getResultCode());
        // Hands the grid's result to the album screen with the intent it started, as the system
        // would when the grid finishes.
        shadowOf(albums).receiveResult(gridIntent, shadowOf(grid).getResultCode(), shadowOf(grid).getResultIntent());
        assertEquals(2001, shadowOf(albums).getResultCode());
        assertTrue(albums.isFinishing());
        List<ImageItem> picked = (List<ImageItem>) shadowOf(albums).getResultIntent().getSerializableExtra("image_list");
        assertEquals(2, picked.size());
        assertTrue(picked.get(0).sourcePath.startsWith("/sdcard/DCIM/"));
    }

    @SuppressWarnings("unchecked")
    @Test
    public void previewDeletesTheShownImageAndHandsTheRestBack() {
        ArrayList<ImageItem> images = new ArrayList<>();
        for (String path : new String[]{"/sdcard/DCIM/a.jpg", "/sdcard/DCIM/b.jpg", "/sdcard/DCIM/c.jpg"}) {
            ImageItem item = new ImageItem();
            item.sourcePath = path;
            images.add(item);
        }
        // Shows the image at index 1 of 3, so the title reads "2/3", the position counted from 1
        // over the count.
        Intent start = new Intent().putExtra("image_list", images).putExtra("current_img_position", 1);
        ChooseDeleteImageActivity preview = Robolectric.buildActivity(ChooseDeleteImageActivity.class, start).setup().get();
        TextView title = preview.findViewById(R.id.txtTitle);
        assertEquals("2/3", title.getText().toString());

        // Clicking the pager opens a popup; its photo item deletes the shown image, and the queued
        // title update runs when the looper is idled. After b.jpg is removed, index 1 holds c.jpg,
        // giving "2/2".
        preview.onClicks(preview.viewPager);
        PopupWindow popup = shadowOf(preview.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.item_popupwindows_Photo).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2/2", title.getText().toString());

        // The back key returns code 2003 with the remaining images in their original order.
        preview.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(2003, shadowOf(preview).getResultCode());
        List<ImageItem> rest = (List<ImageItem>) shadowOf(preview).getResultIntent().getSerializableExtra("image_list");
        assertEquals(2, rest.size());
        assertEquals("/sdcard/DCIM/a.jpg", rest.get(0).sourcePath);
        assertEquals("/sdcard/DCIM/c.jpg", rest.get(1).sourcePath);
    }
}
