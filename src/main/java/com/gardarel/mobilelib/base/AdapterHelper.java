package com.gardarel.mobilelib.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.util.Linkify;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import com.gardarel.mobilelib.util.basic.EmptyCheck;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Adapter通用Helper
 */
public class AdapterHelper {

    /**
     * Child views cached by id, valid while this helper stays paired with the same convertView.
     */
    private final SparseArray<View> views;

    private View convertView;

    private int position;

    Object tag;

    private final Context context;

    /**
     * Inflates against parent without attaching, so the row gets the parent's layout params. The
     * helper is stored as the row's tag so obtain can recover it.
     */
    protected AdapterHelper(Context context, ViewGroup parent, int layoutId, int position) {
        this.context = context;
        this.position = position;
        this.views = new SparseArray<>();
        this.convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        this.convertView.setTag(this);
    }

    public static AdapterHelper obtain(Context context, View convertView, ViewGroup parent, int layoutId) {
        // Position -1 marks it unknown; getPosition then throws.
        return obtain(context, convertView, parent, layoutId, -1);
    }

    /**
     * A recycled convertView must have been made by this class, since its tag is cast back to
     * AdapterHelper; any other tag throws ClassCastException. layoutId is ignored on reuse, so
     * recycled rows must share the layout. Reuse keeps the cached views and only updates the
     * position.
     */
    static AdapterHelper obtain(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        if (convertView == null) {
            return new AdapterHelper(context, parent, layoutId, position);
        }
        AdapterHelper existingHelper = (AdapterHelper) convertView.getTag();
        existingHelper.position = position;
        return existingHelper;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        // Unchecked: asking for the wrong view type fails at the caller's assignment, not here.
        return (T) findView(viewId);
    }

    /**
     * Will set the text of a TextView.
     *
     * @param viewId The view id.
     * @param value  The text to put in the text view.
     * @return The AdapterHelper for chaining.
     */
    public AdapterHelper setText(int viewId, String value) {
        TextView view = findView(viewId);
        // A null or empty value clears the text, so a recycled row never shows the previous item's
        // text.
        if (EmptyCheck.isNotEmpty(value)) {
            view.setText(value);
        } else {
            view.setText("");
        }
        return this;
    }

    /**
     * Will set the image of an ImageView from a resource id.
     *
     * @param viewId  The view id.
     * @param imageResId The image resource id.
     * @return The AdapterHelper for chaining.
     */
    public AdapterHelper setImageResource2(int viewId, int imageResId) {
        ImageView view = findView(viewId);
        view.setImageResource(imageResId);
        return this;
    }

    /**
     * Will set background color of a view.
     *
     * @param viewId The view id.
     * @param color  A color, not a resource id.
     * @return The AdapterHelper for chaining.
     */
    public AdapterHelper setBackgroundColor2(int viewId, int color) {
        View view = findView(viewId);
        view.setBackgroundColor(color);
        return this;
    }

    /**
     * Will set background of a view.
     *
     * @param viewId The view id.
     * @param backgroundRes A resource to use as a background.
     * @return The AdapterHelper for chaining.
     */
    public AdapterHelper setBackgroundResource2(int viewId, int backgroundRes) {
        View view = findView(viewId);
        view.setBackgroundResource(backgroundRes);
        return this;
    }

    /**
     * Will set text color of a TextView.
     *
     * @param viewId    The view id.
     * @param textColor The text color (not a resource id).
     * @return The AdapterHelper for chaining.
     */
    public AdapterHelper setTextColor2(int viewId, int textColor) {
        TextView view = findView(viewId);
        view.setTextColor(textColor);
        return this;
    }

    /**
     * Will set text color of a TextView by a color resource id.
     *
     * @param viewId        The view id.
     * @param textColorRes The text color resource id.
     * @return The AdapterHelper for chaining.
     */
    public AdapterHelper setTextColorRes(int viewId, int textColorRes) {
        TextView view = findView(viewId);
        // The argument must be a color resource id; a raw color value fails with
        // Resources.NotFoundException.
        view.setTextColor(context.getResources().getColor(textColorRes));
        return this;
    }

    /**
     * Will set the image of an ImageView from a drawable.
     *
     * @param viewId   The view id.
     * @param drawable The image drawable.
     * @return The AdapterHelper for chaining.
     */
    public AdapterHelper setImageDrawable2(int viewId, Drawable drawable) {
        ImageView view = findView(viewId);
        view.setImageDrawable(drawable);
        return this;
    }

    /**
     * Loads the image at the given url into an ImageView.
     *
     * @param viewId    The view id.
     * @param url The image url.
     */
    public AdapterHelper setImageUrl(int viewId, String url) {
        ImageView view = findView(viewId);
        // ImageLoader's singleton must be initialized before the first call.
        ImageLoader.getInstance().displayImage(url, view);
        return this;
    }

    /**
     * Will set the image of an ImageView from a bitmap.
     *
     * @param viewId   The view id.
     * @param bitmap The image bitmap.
     * @return The AdapterHelper for chaining.
     */
    public AdapterHelper setImageBitmap2(int viewId, Bitmap bitmap) {
        ImageView view = findView(viewId);
        view.setImageBitmap(bitmap);
        return this;
    }

    /**
     * Sets the alpha of a view.
     *
     * @param viewId The view id.
     * @param value  The alpha value.
     * @return The AdapterHelper for chaining.
     */
    @SuppressLint("NewApi")
    public AdapterHelper setAlpha2(int viewId, float value) {
        // Below Honeycomb View.setAlpha does not exist, so a zero-length AlphaAnimation with
        // fillAfter keeps the view drawn at the given alpha.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            findView(viewId).setAlpha(value);
        } else {
            AlphaAnimation alpha = new AlphaAnimation(value, value);
            alpha.setDuration(0);
            alpha.setFillAfter(true);
            findView(viewId).startAnimation(alpha);
        }
        return this;
    }

    /**
     * Sets the visibility of a view.
     *
     * @param viewId The view id.
     * @param visible bool.
     * @return The AdapterHelper for chaining.
     */
    @SuppressLint("NewApi")
    public AdapterHelper setVisible(int viewId, boolean visible) {
        View view = findView(viewId);
        // false hides with GONE, which also frees the view's layout space; setInvisible uses
        // INVISIBLE, which keeps that space.
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    @SuppressLint("NewApi")
    public AdapterHelper setInvisible(int viewId, boolean visible) {
        View view = findView(viewId);
        view.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        return this;
    }

    /**
     * Add links into a TextView.
     *
     * @param viewId The id of the TextView to linkify.
     * @return The AdapterHelper for chaining.
     */
    public AdapterHelper linkify(int viewId) {
        TextView view = findView(viewId);
        // Links are found in the text present at call time, so set the text first.
        Linkify.addLinks(view, Linkify.ALL);
        return this;
    }

    /**
     * Apply the typeface to the given viewId, and enable subpixel rendering.
     *
     * @param viewId The view id.
     * @param typeface A typeface to apply.
     */
    public AdapterHelper setTypeface(int viewId, Typeface typeface) {
        TextView view = findView(viewId);
        view.setTypeface(typeface);
        // OR keeps the existing paint flags and only adds subpixel rendering.
        view.setPaintFlags(view.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
        return this;
    }

    /**
     * Apply the typeface to all the given viewIds, and enable subpixel rendering.
     *
     * @param typeface The typeface to apply.
     * @param viewIds  The views ids to apply the typeface to.
     * @return The AdapterHelper for chaining.
     */
    public AdapterHelper setTypefaceAll(Typeface typeface, int... viewIds) {
        // Every id must name a TextView; an empty id list changes nothing.
        for (int viewId : viewIds) {
            TextView view = findView(viewId);
            view.setTypeface(typeface);
            view.setPaintFlags(view.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
        }
        return this;
    }

    /**
     * Sets the progress of a ProgressBar.
     *
     * @param viewId   The view id.
     * @param progress The progress.
     * @return The AdapterHelper for chaining.
     */
    public AdapterHelper setProgress2(int viewId, int progress) {
        ProgressBar view = findView(viewId);
        view.setProgress(progress);
        return this;
    }

    /**
     * Sets the progress and max of a ProgressBar.
     *
     * @param viewId   The view id.
     * @param progress The progress.
     * @param max      The max value of a ProgressBar.
     * @return The AdapterHelper for chaining.
     */
    public AdapterHelper setProgressWithMax(int viewId, int progress, int max) {
        ProgressBar view = findView(viewId);
        // Max is set before progress because ProgressBar clamps progress to the current max. With
        // max 100, setting progress 150 and only then max 200 would leave progress at 100.
        view.setMax(max);
        view.setProgress(progress);
        return this;
    }

    /**
     * Sets the range of a ProgressBar to 0...max.
     *
     * @param viewId The view id.
     * @param max    The max value of a ProgressBar.
     * @return The AdapterHelper for chaining.
     */
    public AdapterHelper setMax2(int viewId, int max) {
        ProgressBar view = findView(viewId);
        view.setMax(max);
        return this;
    }

    /**
     * Sets the rating (the number of stars filled) of a RatingBar.
     *
     * @param viewId The view id.
     * @param rating The rating.
     * @return The AdapterHelper for chaining.
     */
    public AdapterHelper setRating2(int viewId, float rating) {
        RatingBar view = findView(viewId);
        view.setRating(rating);
        return this;
    }

    /**
     * Sets the rating (the number of stars filled) and max of a RatingBar.
     *
     * @param viewId The view id.
     * @param rating The rating.
     * @param max    The range of the RatingBar to 0...max.
     * @return The AdapterHelper for chaining.
     */
    public AdapterHelper setRatingWithMax(int viewId, float rating, int max) {
        RatingBar view = findView(viewId);
        // Max goes first for the same reason, so the rating is not clamped to the previous max.
        view.setMax(max);
        view.setRating(rating);
        return this;
    }

    /**
     * Sets the on click listener of the view.
     *
     * @param viewId   The view id.
     * @param listener The on click listener;
     * @return The AdapterHelper for chaining.
     */
    public AdapterHelper setOnClickListener2(int viewId, View.OnClickListener listener) {
        View view = findView(viewId);
        view.setOnClickListener(listener);
        return this;
    }

    /**
     * Sets the on touch listener of the view.
     *
     * @param viewId   The view id.
     * @param listener The on touch listener;
     * @return The AdapterHelper for chaining.
     */
    public AdapterHelper setOnTouchListener2(int viewId, View.OnTouchListener listener) {
        View view = findView(viewId);
        view.setOnTouchListener(listener);
        return this;
    }

    /**
     * Sets the on long click listener of the view.
     *
     * @param viewId   The view id.
     * @param listener The on long click listener;
     * @return The AdapterHelper for chaining.
     */
    public AdapterHelper setOnLongClickListener2(int viewId, View.OnLongClickListener listener) {
        View view = findView(viewId);
        view.setOnLongClickListener(listener);
        return this;
    }

    public AdapterHelper setViewTag(int viewId, Object tag) {
        View view = findView(viewId);
        // Sets the child view's tag; convertView's own tag must stay the helper.
        view.setTag(tag);
        return this;
    }

    public AdapterHelper setViewTagKey(int viewId, int key, Object tag) {
        View view = findView(viewId);
        // The key must be an application resource id; the platform throws IllegalArgumentException
        // otherwise.
        view.setTag(key, tag);
        return this;
    }

    /**
     * Sets the checked status of a checkable.
     *
     * @param viewId  The view id.
     * @param checked The checked status;
     * @return The AdapterHelper for chaining.
     */
    public AdapterHelper setChecked2(int viewId, boolean checked) {
        // The cast throws ClassCastException if the view does not implement Checkable.
        Checkable view = (Checkable) findView(viewId);
        view.setChecked(checked);
        return this;
    }

    /**
     * Sets the adapter of a adapter view.
     *
     * @param viewId  The view id.
     * @param adapter The adapter;
     * @return The AdapterHelper for chaining.
     */
    public AdapterHelper setAdapter2(int viewId, Adapter adapter) {
        AdapterView view = findView(viewId);
        view.setAdapter(adapter);
        return this;
    }

    /**
     * @return The current convert view.
     */
    public View getConvertView() {
        return convertView;
    }

    /**
     * @return The position of the item in the ListView or the GridView.
     */
    public int getPosition() {
        // The public four-argument obtain always stores -1; only the five-argument form records a
        // real position.
        if (position == -1) {
            throw new IllegalStateException(
                    "Use BaseAdapterHelper constructor " +
                            "with position if you need to retrieve the position.");
        }
        return position;
    }

    /**
     * Will try to find a view given the viewId. The logic to implement the search is here.
     *
     * @param viewId The view id.
     * @return The view that matches the id
     */
    @SuppressWarnings("unchecked")
    protected <T extends View> T findView(int viewId) {
        View view = views.get(viewId);
        // An id that is not found is stored as null, which reads as a miss, so it is looked up
        // again on every call.
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    /**
     * This tag lives on the helper, separate from convertView's tag, which holds the helper
     * itself.
     */
    public Object getTag() {
        return tag;
    }

    public void setTag2(Object tag) {
        this.tag = tag;
    }
}
