/*
 * Backs an image grid whose items list holds the chosen ImageItems. getCount adds one extra
 * position for the add cell while canAdd is true and the limit is not reached. getView builds a
 * fresh view on every call without reusing convertView: a grey "+" TextView for the extra
 * position, otherwise an ImageView loaded by the item's source.
 */
package com.gardarel.mobilelib.imgupload.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.gardarel.mobilelib.imgupload.model.ImageItem;
import com.gardarel.mobilelib.imgupload.util.ImageConstants;
import com.gardarel.mobilelib.imgupload.util.ImageDisplayer;
import com.gardarel.mobilelib.imgupload.util.ImageLoadUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of the chosen images (network pictures by name from the file server, local ones from their files), followed by
 * an "add" cell while fewer than ImageConstants.MAX_IMAGE_COUNT are chosen. The add cell's item is an empty ImageItem.
 */
public class ChooseImageDynamicAdapter extends BaseAdapter {

    /**
     * Used as the context for new views, for the screen density and for ImageDisplayer.
     */
    protected final Activity activity;

    /**
     * replaceItems installs a copy, and addItems appends to it; getAllItems hands out this live
     * list, so edits through it show after the next notifyDataSetChanged.
     */
    protected List<ImageItem> items = new ArrayList<>();

    /**
     * Whether the trailing add cell is offered.
     */
    protected boolean canAdd = true;

    public ChooseImageDynamicAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * Null becomes an empty list, and the copy keeps later addItems calls from changing the
     * caller's list.
     */
    public void replaceItems(List<ImageItem> images) {
        items = images == null ? new ArrayList<ImageItem>() : new ArrayList<>(images);
        notifyDataSetChanged();
    }

    public void setImageList(List<ImageItem> images) {
        replaceItems(images);
    }

    public void addItems(List<ImageItem> images) {
        if (images != null) {
            items.addAll(images);
        }
        notifyDataSetChanged();
    }

    public List<ImageItem> getAllItems() {
        return items;
    }

    private boolean hasAddCell() {
        // With a limit of 9, for example, 8 images give 9 positions including the add cell, and 9
        // images give 9 positions with no add cell.
        return canAdd && items.size() < ImageConstants.MAX_IMAGE_COUNT;
    }

    @Override
    public int getCount() {
        return items.size() + (hasAddCell() ? 1 : 0);
    }

    @Override
    public ImageItem getItem(int position) {
        // Positions past the images give a new empty ImageItem instead of throwing.
        return position < items.size() ? items.get(position) : new ImageItem();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // 80 dp in pixels, e.g. a density of 2.0 gives cells 160 px tall; the width fills the grid
        // column.
        int side = (int) (80 * activity.getResources().getDisplayMetrics().density);
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, side);
        // Any position from items.size() on is the add cell, which getCount only exposes while
        // hasAddCell is true.
        if (position >= items.size()) {
            TextView add = new TextView(activity);
            add.setText("+");
            add.setTextSize(32);
            add.setTextColor(Color.GRAY);
            add.setGravity(Gravity.CENTER);
            add.setBackgroundColor(0xffeeeeee);
            add.setLayoutParams(params);
            return add;
        }
        ImageItem item = items.get(position);
        ImageView image = new ImageView(activity);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setLayoutParams(params);
        // Network pictures load by sourcePath through ImageLoadUtils; local ones pass the
        // thumbnail and source paths to ImageDisplayer.
        if (item.isNetPic) {
            ImageLoadUtils.loadNetImage(item.sourcePath, image);
        } else {
            ImageDisplayer.getInstance(activity).display(image, item.thumbnailPath, item.sourcePath);
        }
        return image;
    }
}
