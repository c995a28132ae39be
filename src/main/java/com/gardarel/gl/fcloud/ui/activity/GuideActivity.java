/*
 * Shows five full-screen guide images in a ViewPager and keeps a radio-button indicator in step
 * with the selected page. The enter button appears only on the last page. Tapping it stores the
 * app's version name under the "guide" preference, opens MainActivity and closes this screen.
 */
package com.gardarel.gl.fcloud.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.gardarel.gl.fcloud.R;
import com.gardarel.mobilelib.imgupload.adapter.ViewPagerAdapter;
import com.gardarel.mobilelib.base.BerActivity;
import com.gardarel.mobilelib.util.file.PreferenceHelper;
import com.gardarel.mobilelib.util.ui.PackageUtils;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import java.util.ArrayList;

/**
 * 引导页 Activity
 *
 */
@ContentView(R.layout.guide_activity)
public class GuideActivity extends BerActivity {

    @ViewInject(R.id.viewPagerGuide)
    private ViewPager viewPager;

    @ViewInject(R.id.rdGroup)
    private RadioGroup radioGroup;

    @ViewInject(R.id.txtExperience)
    private TextView experienceText;

    private ArrayList<View> pages = new ArrayList<>();

    @Override
    public void initData() {
        initFields();
    }

    private void initFields() {
        ImageView image_1 = new ImageView(this);
        image_1.setImageResource(R.mipmap.bg_guide1);
        ImageView image_2 = new ImageView(this);
        image_2.setImageResource(R.mipmap.bg_guide2);
        ImageView image_3 = new ImageView(this);
        image_3.setImageResource(R.mipmap.bg_guide3);
        ImageView image_4 = new ImageView(this);
        image_4.setImageResource(R.mipmap.bg_guide4);
        ImageView image_5 = new ImageView(this);
        image_5.setImageResource(R.mipmap.bg_guide5);

        // The order added here is the swipe order, and pages.size() decides which page the change
        // listener treats as last.
        pages.add(image_1);
        pages.add(image_2);
        pages.add(image_3);
        pages.add(image_4);
        pages.add(image_5);
        // 填充ViewPager的数据适配器
        ViewPagerAdapter adapter = new ViewPagerAdapter(pages);
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
    }

    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int arg0) {

            // Checks the radio button at the same index as the page, so the radio group needs at
            // least as many children as there are pages; with five pages, index 4 is the last.
            radioGroup.check(radioGroup.getChildAt(arg0).getId());
            // Example: selecting page 4 shows the button, and swiping back to page 3 hides it
            // again with GONE.
            if (arg0 == pages.size() - 1) {
                experienceText.setVisibility(View.VISIBLE);
            } else {
                experienceText.setVisibility(View.GONE);
            }
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }
    }

    @Event({R.id.txtExperience})
    private void onClick(View v) {
        // Stores the current version name, so the record of a completed guide is tied to this app
        // version.
        PreferenceHelper.getInstance(this).putValue("guide", PackageUtils.getVersionName(this));
        startActivity(MainActivity.class);
        finish();
    }
}
