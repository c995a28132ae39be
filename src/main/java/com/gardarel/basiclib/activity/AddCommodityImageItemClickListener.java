/*
 * Routes taps on the product image grid: a tap on an image opens ChooseDeleteImageActivity with
 * the whole image list and the tapped position under request code 3000, while a tap on the last
 * cell opens the album or camera source sheet.
 */
package com.gardarel.basiclib.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.gardarel.mobilelib.imgupload.ui.ChooseDeleteImageActivity;
import com.gardarel.mobilelib.util.basic.EmptyCheck;

import java.io.Serializable;

class AddCommodityImageItemClickListener implements AdapterView.OnItemClickListener {
    final JxcBasicAddCommodityActivity owner;

    AddCommodityImageItemClickListener(JxcBasicAddCommodityActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // With fewer than 5 images only the last cell opens the source sheet, e.g. with 3 images a
        // tap on the last cell opens the sheet and any other cell opens the viewer; at 5 or more
        // images every cell opens the viewer.
        if ((EmptyCheck.isNotEmpty(owner.imageItems) && owner.imageItems.size() >= 5) || position != owner.imageAdapter.getCount() - 1) {
            Intent intent = new Intent(owner, ChooseDeleteImageActivity.class);
            intent.putExtra("image_list", (Serializable) owner.imageItems);
            intent.putExtra("current_img_position", position);
            owner.startActivityForResult(intent, 3000);
        } else {// 相册、拍照
            owner.imageUploader.showImageSourceSheet(owner.activity);
        }
    }
}
