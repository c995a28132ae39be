/*
 * Binds one row of the bucket list. The row shows the bucket's first image as a cover, its name
 * and its image count.
 */
package com.gardarel.mobilelib.imgupload.ui;

import android.content.Context;
import android.widget.ImageView;

import com.gardarel.mobilelib.R;
import com.gardarel.mobilelib.base.AdapterHelper;
import com.gardarel.mobilelib.base.BaseDataAdapter;
import com.gardarel.mobilelib.imgupload.model.ImageBucket;
import com.gardarel.mobilelib.imgupload.util.ImageDisplayer;

class ImageBucketAdapter extends BaseDataAdapter<ImageBucket> {
    final ChooseImageBucketActivity activity;

    ImageBucketAdapter(ChooseImageBucketActivity act, Context context, int resId) {
                    super(context, resId);
                    activity = act;
                }


    @Override
    protected void convert(AdapterHelper holder, ImageBucket item) {
		ImageView imgSelf = (ImageView) holder.getConvertView().findViewById(R.id.imgFirst);
		// The cover comes from imageList.get(0), so every bucket passed in must hold at least one
		// image. An empty list throws here.
		String url = item.imageList.get(0).thumbnailPath;
		String cache = item.imageList.get(0).sourcePath;
		ImageDisplayer.getInstance(activity).display(imgSelf, url, cache);
		holder.setText(R.id.txtFileName, item.bucketName);
		// The count is followed by a counting suffix, so a bucket of 12 shows "12" plus that
		// suffix.
		holder.setText(R.id.txtFileNum, item.count + "张");
    }

}
