/*
 * Pages through a list of images received in the launching Intent and lets the user remove them
 * one at a time. loadImages builds one full-size ImageView per item into pageViews and hands them
 * to the ViewPager, with the title showing position over total. Deletion goes through
 * DeleteImagePopupWindow and listener classes in this package, which reach back through
 * removeImageAt. Leaving by the back key or initFields returns the possibly shortened imageList
 * under result code 2003, which ChooseImgUpdataActivity reads as a deletion result.
 */
package com.gardarel.mobilelib.imgupload.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.gardarel.mobilelib.R;
import com.gardarel.mobilelib.base.BerActivity;
import com.gardarel.mobilelib.imgupload.adapter.ViewPagerAdapter;
import com.gardarel.mobilelib.imgupload.model.ImageItem;
import com.gardarel.mobilelib.imgupload.util.ImageDisplayer;
import com.gardarel.mobilelib.imgupload.util.ImageLoadUtils;
import com.gardarel.mobilelib.util.basic.EmptyCheck;
import com.gardarel.mobilelib.util.log.LogUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** 
 * 可以滑动查看图片，并可删除图片。
 */
public class ChooseDeleteImageActivity extends BerActivity {
    private static final int REQUEST_CODE = 1;
    ViewPager viewPager;
    TextView titleView10;
    ViewPagerAdapter pagerAdapter;
    /**
     * Index of the page to open first, taken from the extra "current_img_position", or 0 when that
     * extra is absent.
     */
    int currentPosition;
    /**
     * Replaced by the list from the Intent when extras exist; the same object goes into the
     * result, so removals and clearImages show up there.
     */
    List<ImageItem> imageList = new ArrayList<>();

    /**
     * One ImageView per entry of imageList, in the same order, so a page index matches a list
     * index at load time.
     */
    private ArrayList<View> pageViews = new ArrayList<>();
    private ViewPager.OnPageChangeListener pageChangeListener = new ImagePageChangeListener(this);

    //供同包的监听类调用
    static void removeImageAt(ChooseDeleteImageActivity activity, int index)
    {
        activity.removeImage(index);
    }

    @Override
    public void onCreate(Bundle bundle)
    {
	    super.onCreate(bundle);
		setContentView(R.layout.deleteimage_activity_ber);
		viewPager = (ViewPager) findViewById(R.id.viewPager);
        titleView10 = (TextView) findViewById(R.id.txtTitle);

        setupTitleBar(null, null, new ChooseImageDeleteListener(this), null);
        loadImages();
    }

	@Override
	public void initData()
	{
	}

    /**
     * Packs imageList into the result under "image_list" with code 2003 and closes the screen; the
     * cast is needed because putExtra takes a Serializable.
     */
    final void initFields() {
		Intent intent = new Intent();
		intent.putExtra("image_list", (Serializable) imageList);
		setResult(2003, intent);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first key event of a back press returns the result; repeats from holding the
        // key are ignored.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            initFields();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void loadImages() {
		// Without extras nothing is loaded, which leaves an empty pager and a title of "1/0".
		if (EmptyCheck.isNotEmpty(getIntent().getExtras())) {
			currentPosition = getIntent().getIntExtra("current_img_position", 0);
			LogUtils.d("---------->currentPosition=" + currentPosition);
			imageList = (List<ImageItem>) getIntent().getSerializableExtra("image_list");
            for (int i = 0; i < imageList.size(); i++) {
                ImageView img = new ImageView(ChooseDeleteImageActivity.this);
                ImageItem imageItem = imageList.get(i);
                if (imageItem.isNetPic) {
                    ImageLoadUtils.loadNetImage(imageItem.sourcePath, img);
                } else {
                    // Local images go through the shared ImageDisplayer, while network images
                    // above go through ImageLoadUtils.
                    ImageDisplayer.getInstance(ChooseDeleteImageActivity.this).display(img, null, imageItem.sourcePath, false);
                }
                img.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
				pageViews.add(img);
            }
        }
        pagerAdapter = new ViewPagerAdapter(pageViews);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(pageChangeListener);
        viewPager.setCurrentItem(currentPosition);
        // The integer addition runs first, so currentPosition 2 with five images shows "3/5".
        titleView10.setText(currentPosition + 1 + "/" + imageList.size());
    }

    final void clearImages()
    {
        // Empties the list in place rather than replacing it, so every holder of this reference
        // sees it empty.
        imageList.clear();
    }

	private void removeImage(int index)
	{
		// Equivalent to index < size. Example: with four images, removing index 1 leaves three and
		// the title reads "2/3".
		if (index + 1 <= imageList.size()) {
			LogUtils.d("---------->currentPosition=" + currentPosition);
			imageList.remove(index);
			// The numerator is index + 1 and the denominator is the shortened list's size (the
			// pager still holds the removed page until removePage).
			titleView10.setText(index + 1 + "/" + imageList.size());
        }
    }

	/**
	 * Bottom sheet asking the user to confirm deleting the current picture; it displays itself as
	 * soon as it is constructed.
	 */
	public class DeleteImagePopupWindow extends PopupWindow
	{
		public DeleteImagePopupWindow(Context context, View parent) {
			View view = View.inflate(context, R.layout.sendcomment_item_popupwindow_ber, null);
            view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_ins_ber));
            LinearLayout ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
            ll_popup
                    .startAnimation(AnimationUtils.loadAnimation(context, R.anim.push_bottom_in_2_ber));
            // The popup covers the whole screen, so a tap outside the buttons lands on the root
            // view and its DeleteDialogDismissListener.
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            setFocusable(true);
            setContentView(view);
            setOutsideTouchable(true);
            setBackgroundDrawable(new BitmapDrawable());
            showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            update();

            Button bt1 = (Button) view
                    .findViewById(R.id.item_popupwindows_camera);
            Button bt2 = (Button) view
                    .findViewById(R.id.item_popupwindows_Photo);
            Button bt3 = (Button) view
                    .findViewById(R.id.item_popupwindows_cancel);

            // The layout's three buttons are reused: the first becomes the question text, the
            // second the red delete action, and the third keeps its cancel role.
            bt1.setTextSize(15F);
            bt1.setText("要删除这张照片吗?");
			bt2.setTextColor(getResources().getColor(R.color.red));
            bt2.setText("删除");
			// Each listener gets both the popup and the outer activity, so it can dismiss the
			// sheet and act on the images.
			view.setOnClickListener(new DeleteDialogDismissListener(this, ChooseDeleteImageActivity.this));
			bt2.setOnClickListener(new DeleteDialogConfirmListener(this, ChooseDeleteImageActivity.this));
			bt3.setOnClickListener(new DeleteDialogCancelListener(this, ChooseDeleteImageActivity.this));
        }
    }

	/**
	 * Creating the popup is enough to show it, anchored at the bottom of the pager.
	 */
	public void onClicks(View view)
	{
		new DeleteImagePopupWindow(this, viewPager);
	}
}
