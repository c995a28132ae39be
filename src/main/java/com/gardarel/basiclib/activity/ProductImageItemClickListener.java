/*
 * Routes taps in the product image grid. Most taps open ChooseDeleteImageActivity with the images
 * and the tapped position under request code 3000. A tap on the last cell while there are fewer
 * than five images opens the image source sheet instead.
 */
package com.gardarel.basiclib.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.gardarel.mobilelib.imgupload.ui.ChooseDeleteImageActivity;
import com.gardarel.mobilelib.util.basic.EmptyCheck;

import java.io.Serializable;

class ProductImageItemClickListener implements AdapterView.OnItemClickListener {
    final JxcBasicProductAddActivity activity;

    ProductImageItemClickListener(JxcBasicProductAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // For example, with three images and getCount() of 4, position 3 opens the source sheet
        // and positions 0 to 2 open ChooseDeleteImageActivity; with five images, every tap opens
        // it.
        if ((EmptyCheck.isNotEmpty(activity.imageItems) && activity.imageItems.size() >= 5) || (position != (activity.imageAdapter.getCount() - 1))) {
            Intent intent = new Intent(activity, ChooseDeleteImageActivity.class);
            intent.putExtra("image_list", (Serializable) activity.imageItems);
            intent.putExtra("current_img_position", position);
            activity.startActivityForResult(intent, 3000);
        } else {
            // 选择图片
            activity.imageUploader.showImageSourceSheet(activity.activity);
        }
    }
}
