/*
 * Provides image chooser callbacks for the detail screen. List changes go to both the image
 * adapter and the activity's imageItems, while updates go only to imageItems. Result-returning
 * launches are forwarded so their results reach the detail activity, and upload and open events
 * are ignored.
 */
package com.gardarel.basiclib.activity;

import android.content.Intent;

import com.gardarel.mobilelib.imgupload.model.ImageItem;
import com.gardarel.mobilelib.imgupload.util.ImageChooser;

import java.util.List;

class ProductDetailImageListener implements ImageChooser.ImageChooserCallback {
    final JxcBasicProductDetailActivity activity;

    ProductDetailImageListener(JxcBasicProductDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onImageUploaded(String url) {

    }

    @Override
    public void onOpenChooser() {

    }

    @Override
    public void onImagesChanged(List<ImageItem> imageList) {
        activity.imageAdapter.setImageList(imageList);
        activity.imageItems = imageList;
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onImagesUpdated(List<ImageItem> imageItems) {
        activity.imageItems = imageItems;
    }
}
