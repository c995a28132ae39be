/*
 * Binds one grid cell of the image chooser to an ImageItem. It loads the item's image through the
 * shared ImageDisplayer and shows or hides the selection mark from item.isSelected.
 */
package com.gardarel.mobilelib.imgupload.ui;

import android.content.Context;
import android.widget.ImageView;

import com.gardarel.mobilelib.R;
import com.gardarel.mobilelib.base.AdapterHelper;
import com.gardarel.mobilelib.base.BaseDataAdapter;
import com.gardarel.mobilelib.imgupload.model.ImageItem;
import com.gardarel.mobilelib.imgupload.util.ImageDisplayer;

class ChooseImageGridAdapter extends BaseDataAdapter<ImageItem> {
    final ChooseImageActivity activity;

    ChooseImageGridAdapter(ChooseImageActivity act, Context context, int resId) {
                    super(context, resId);
                    activity = act;
                }

    @Override
    protected void convert(AdapterHelper holder, ImageItem item) {
        ImageView imgSelf = (ImageView) holder.getConvertView().findViewById(R.id.imgValue);

        // Passes both the thumbnail path and the source path. The displayer gets the source path
        // to use when no thumbnail is present.
        ImageDisplayer.getInstance(activity).display(imgSelf, item.thumbnailPath, item.sourcePath);

        if (item.isSelected) {
            holder.setImageResource2(R.id.imgSelected, R.mipmap.ic_image_sl_ber);
            holder.setVisible(R.id.imgSelected, true);
        } else {
            // Recycled cells keep the last state they were given, so an unselected item must clear
            // the resource and hide the mark. Otherwise a reused cell would still show a check.
            holder.setImageResource2(R.id.imgSelected, 0);
            holder.setVisible(R.id.imgSelected, false);
        }
    }

}
