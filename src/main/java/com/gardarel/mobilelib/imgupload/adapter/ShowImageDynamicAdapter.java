package com.gardarel.mobilelib.imgupload.adapter;

import android.app.Activity;

/**
 * The image grid of a record being viewed: its images only, without the add cell.
 */
public class ShowImageDynamicAdapter extends ChooseImageDynamicAdapter {

    public ShowImageDynamicAdapter(Activity activity) {
        super(activity);
        canAdd = false;
    }
}
