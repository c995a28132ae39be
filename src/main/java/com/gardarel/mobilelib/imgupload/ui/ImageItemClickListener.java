/*
 * Routes taps on the upload screen's image grid to one of two targets: the delete preview or the
 * popup for adding images.
 */
package com.gardarel.mobilelib.imgupload.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;

import com.gardarel.mobilelib.util.basic.EmptyCheck;

import java.io.Serializable;

class ImageItemClickListener implements AdapterView.OnItemClickListener {
    final ChooseImgUpdataActivity activity;

    ImageItemClickListener(ChooseImgUpdataActivity act) {
        super();
        activity = act;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        InputMethodManager imm = (InputMethodManager) activity.context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The && binds tighter than ||. The preview opens when 5 or more images are selected, or
        // when any cell other than the last is tapped. For example, with 3 cells, tapping position
        // 2 with fewer than 5 images falls to the popup.
        if (EmptyCheck.isNotEmpty(activity.selectedImages) && activity.selectedImages.size() >= 5
                || position != activity.imageAdapter.getCount() - 1) {
            Intent intent = new Intent(activity, ChooseDeleteImageActivity.class);
            intent.putExtra("image_list", (Serializable) activity.selectedImages);
            intent.putExtra("current_img_position", position);
            // The preview starts at the tapped position, and its result returns under request code
            // 3000.
            activity.startActivityForResult(intent, 3000);
        } else {
            // The popup is built with the grid as its parent view, and the new instance is not
            // kept.
            activity.new PickImagePopupWindow(activity, activity.gridView);
        }
    }
}
