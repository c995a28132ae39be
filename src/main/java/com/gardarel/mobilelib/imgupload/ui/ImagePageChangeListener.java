/*
 * Keeps the delete preview's current position and its title counter in step with the pager.
 */
package com.gardarel.mobilelib.imgupload.ui;

import android.support.v4.view.ViewPager;

class ImagePageChangeListener implements ViewPager.OnPageChangeListener {
	final ChooseDeleteImageActivity activity;

	ImagePageChangeListener(ChooseDeleteImageActivity act) {
                    super();
                    activity = act;
                }

	@Override
	public void onPageScrollStateChanged(int position) {}
	@Override
	 public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

    @Override
    public void onPageSelected(int position) {
        activity.currentPosition = position;
        // The title uses a 1-based index over the page count, so position 0 of 4 pages shows
        // "1/4".
        activity.titleView10.setText((activity.currentPosition + 1) + "/" + activity.pagerAdapter.getCount());
    }
}
