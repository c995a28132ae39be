/*
 * A carousel: a ViewPager filling the frame shows one ImageView per URL from setImageUrls, and a
 * click on a page reports its index to the listener. The view is itself the Runnable that advances
 * the pager. startPlay and stopPlay add and remove it on the handler, and each run posts itself
 * again, so paging continues until stopPlay. The interval is read at every post, so setTimenterval
 * takes effect from the next post on.
 */
package com.gardarel.gl.fcloud.widget;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.gardarel.basiclib.util.ImageLoaderHelper;
import com.gardarel.mobilelib.imgupload.adapter.ViewPagerAdapter;

import java.util.ArrayList;

/**
 * 轮播图：图片来自文件服务器，分页显示，定时切换，点击回调监听器
 */
public class SlideShowView extends FrameLayout implements Runnable {

    /** 点击某张图片 */
    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }

    /**
     * Set by startPlay and cleared by stopPlay; initialized below is only ever set to true.
     */
    public boolean isPlaying;
    public boolean initialized;
    private final ViewPager viewPager;
    /**
     * Bound to the looper of the thread that builds the view, so run executes on that thread.
     */
    private final Handler handler = new Handler();
    private int intervalSeconds = 5;
    private OnItemClickListener listener;

    public SlideShowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** 切换间隔（秒） */
    public void setTimenterval(int seconds) {
        intervalSeconds = seconds;
    }

    /** 文件服务器上的图片路径，每张一页 */
    public void setImageUrls(String[] urls) {
        ArrayList<View> pages = new ArrayList<>();
        for (int i = 0; i < urls.length; i++) {
            ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoaderHelper.displayServerImage(urls[i], image);
            // Copied into a final per-page variable so each click handler reports its own index.
            final int position = i;
            image.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at click time, so it may be set before or after
                    // setImageUrls; with none set, clicks do nothing.
                    if (listener != null) {
                        listener.onItemClick(v, position);
                    }
                }
            });
            pages.add(image);
        }
        viewPager.setAdapter(new ViewPagerAdapter(pages));
    }

    public void setOnImgClickLisListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void startPlay() {
        initialized = true;
        isPlaying = true;
        // Removing first leaves exactly one pending post, so calling startPlay twice does not make
        // paging run twice as fast.
        handler.removeCallbacks(this);
        // The 1000L makes the product a long; with the default of 5 seconds this posts after 5000
        // ms.
        handler.postDelayed(this, intervalSeconds * 1000L);
    }

    public void stopPlay() {
        isPlaying = false;
        handler.removeCallbacks(this);
    }

    /** 翻到下一页，最后一页之后回到第一页 */
    @Override
    public void run() {
        if (viewPager.getAdapter() != null && viewPager.getAdapter().getCount() > 0) {
            // With 3 pages and page 2 showing, (2 + 1) % 3 = 0, so the pager wraps back to the
            // first page.
            viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % viewPager.getAdapter().getCount());
        }
        // Reposts even when there is no adapter or no page, so the loop keeps running idle until
        // stopPlay.
        handler.postDelayed(this, intervalSeconds * 1000L);
    }
}
