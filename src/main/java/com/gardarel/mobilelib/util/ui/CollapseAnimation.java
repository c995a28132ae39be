/*
 * Shrinks a view's layout height linearly from the given height toward zero as the animation runs,
 * then hides the view on the final frame.
 */
package com.gardarel.mobilelib.util.ui;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

final class CollapseAnimation extends Animation {
	final View view;
	final int height;

	CollapseAnimation(View v, int height) {
		super();
		this.view = v;
		this.height = height;
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		// The last frame sets GONE instead of height 0; earlier, height 200 at time 0.25 gives 200
		// - 50 = 150.
		if (interpolatedTime == 1) {
			view.setVisibility(View.GONE);
		} else {
			view.getLayoutParams().height = height - (int) (height * interpolatedTime);
			view.requestLayout();
		}
	}

	@Override
	public boolean willChangeBounds() {
		return true;
	}
}
