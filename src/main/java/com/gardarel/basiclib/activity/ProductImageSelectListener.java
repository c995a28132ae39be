/*
 * Provides image chooser callbacks for the add screen. Each reported upload URL is collected in
 * netPicUrls, and onOpenChooser logs the collected URLs and then calls uploadProduct. List changes
 * update both the image adapter and imageItems, while updates set only imageItems, and launches
 * are forwarded so results reach the add activity.
 */
package com.gardarel.basiclib.activity;

import android.content.Intent;

import com.gardarel.mobilelib.imgupload.model.ImageItem;
import com.gardarel.mobilelib.imgupload.util.ImageChooser;
import com.gardarel.mobilelib.util.log.LogUtils;

import java.util.List;

/**
 * 商品照片参数监听
 */
class ProductImageSelectListener implements ImageChooser.ImageChooserCallback {
    final JxcBasicProductAddActivity activity;

    ProductImageSelectListener(JxcBasicProductAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onImageUploaded(String url) {
        // URLs are appended in the order the uploads are reported, and nothing in this class
        // clears the list.
        activity.netPicUrls.add(url);
    }

    @Override
    public void onOpenChooser() {
        LogUtils.logMessage(activity.netPicUrls.toString());
        activity.uploadProduct();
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
