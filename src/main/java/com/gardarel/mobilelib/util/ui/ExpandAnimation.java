/*
 * Grows a view's layout height linearly from zero to the given height, requesting a new layout on
 * every frame.
 */
package com.gardarel.mobilelib.util.ui;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

final class ExpandAnimation extends Animation {
	final View view;
	final int height;

	ExpandAnimation(View v, int height) {
		super();
		this.view = v;
		this.height = height;
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		// The final frame switches to WRAP_CONTENT, so the view ends at its natural size rather
		// than at height. With height 200, time 0.5 gives 100 px.
		view.getLayoutParams().height = interpolatedTime == 1 ? ViewGroup.LayoutParams.WRAP_CONTENT
				: (int) (height * interpolatedTime);
		view.requestLayout();
	}

	@Override
	public boolean willChangeBounds() {
		return true;
	}
}
