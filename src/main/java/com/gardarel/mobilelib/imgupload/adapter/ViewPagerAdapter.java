/*
 * Pages a ViewPager over a list of prepared views, attaching a view when the pager needs that
 * page, detaching it when the page is destroyed, and removing pages by index.
 */
package com.gardarel.mobilelib.imgupload.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.ArrayList;

/**
 * ViewPager适配器
 */
public class ViewPagerAdapter extends PagerAdapter {

    private ArrayList<View> views = null;

    public ViewPagerAdapter(ArrayList<View> views) {
        this.views = views;
    }

    @Override
    public int getItemPosition(Object object){
        // POSITION_NONE makes the pager discard and recreate every page on notifyDataSetChanged,
        // which removePage relies on for a removal to show.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    @Override
    public int getCount() {

        return views.size();
    }

    @Override
    public void destroyItem(View view, int pos, Object arg) {

        // Checks pos < size, since the list may already have shrunk through removePage.
        if (views.size() >= (pos + 1)) {
            ((ViewPager) view).removeView(views.get(pos));
        }
    }

    @Override
    public Object instantiateItem(View view, int pos) {
        ((ViewPager) view).addView(views.get(pos));
        return views.get(pos);
    }

    public void removePage(int pos) {

        if ((pos + 1) <= views.size()) {
            views.remove(pos);
        }
        notifyDataSetChanged();//数据发生改变通知改变
    }

    /**
     * Also takes the page's view off the pager, which keeps no other hold on it once the page is gone.
     */
    public void removePage(int pos, ViewPager pager) {
        // The view is detached before the list entry is removed, because afterwards views.get(pos)
        // would return the next page.
        if ((pos + 1) <= views.size()) {
            pager.removeView(views.get(pos));
        }
        removePage(pos);
    }
}
