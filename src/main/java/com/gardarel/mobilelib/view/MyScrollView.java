/*
 * Plain ScrollView subclass that adds nothing: both constructors only pass their arguments on.
 */
package com.gardarel.mobilelib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * The scroll view inside the pull-to-refresh lists.
 */
public class MyScrollView extends ScrollView {

    public MyScrollView(Context context) {
        super(context);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
