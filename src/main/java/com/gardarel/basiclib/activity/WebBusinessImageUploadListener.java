/*
 * Connects the image chooser to WebBusinessActivity. The chooser's requests to start an activity
 * for a result are forwarded to the activity, so results return to its onActivityResult under the
 * same request code. The other four callbacks are empty.
 */
package com.gardarel.basiclib.activity;

import android.content.Intent;

import com.gardarel.mobilelib.imgupload.model.ImageItem;
import com.gardarel.mobilelib.imgupload.util.ImageChooser;

import java.util.List;

class WebBusinessImageUploadListener implements ImageChooser.ImageChooserCallback {
    final WebBusinessActivity activity;

    WebBusinessImageUploadListener(WebBusinessActivity webBusinessActivity) {
        this.activity = webBusinessActivity;
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        this.activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onOpenChooser() {
    }

    @Override
    public void onImagesChanged(List<ImageItem> list) {
    }

    @Override
    public void onImageUploaded(String imagePath) {
    }

    @Override
    public void onImagesUpdated(List<ImageItem> list) {
    }
}
