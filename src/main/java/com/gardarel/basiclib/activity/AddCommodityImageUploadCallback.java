/*
 * Connects the image chooser to the product screen: each uploaded URL is appended to the owner's
 * netPicUrls, list changes are copied into imageAdapter and imageItems, and activity launches go
 * through the owner, so their results arrive in the owner's onActivityResult.
 */
package com.gardarel.basiclib.activity;

import android.content.Intent;

import com.gardarel.mobilelib.imgupload.model.ImageItem;
import com.gardarel.mobilelib.imgupload.util.ImageChooser;

import java.util.List;

class AddCommodityImageUploadCallback implements ImageChooser.ImageChooserCallback {
    final JxcBasicAddCommodityActivity owner;

    AddCommodityImageUploadCallback(JxcBasicAddCommodityActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onImageUploaded(String netUrl) {
        owner.netPicUrls.add(netUrl);
    }

    @Override
    public void onOpenChooser() {
        // Opening the chooser first calls saveProduct on the owner.
        owner.saveProduct();
    }

    @Override
    public void onImagesChanged(List<ImageItem> images) {
        // The chooser hands the whole list (the earlier images too), so the adapter shows just this list.
        owner.imageAdapter.setImageList(images);
        // imageItems must hold the same list the grid shows, because the grid click listener reads
        // it for the 5-image limit and passes it to the viewer.
        owner.imageItems = images;
    }

    @Override
    public void startActivityForResult(Intent intent, int reqCode) {
        owner.startActivityForResult(intent, reqCode);
    }

    @Override
    public void onImagesUpdated(List<ImageItem> selectedImages) {
        //更新本地变量
        owner.imageItems = selectedImages;
    }
}
