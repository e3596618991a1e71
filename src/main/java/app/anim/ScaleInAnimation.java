/*
 * Measures the view once at construction, then on each frame sets its layout height to that
 * fraction of the measured height while fading it in, over 300 ms. The view needs layout params
 * for its height to change; without them only the alpha animates.
 */
package app.anim;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Grows a row from zero height to its measured height.
 */
public class ScaleInAnimation extends Animation {

	private final View view;
	private final int targetHeight;

	public ScaleInAnimation(View view) {
		this.view = view;
		// The current width is passed with an UNSPECIFIED mode and the height is unconstrained, so
		// the measured height is the content's natural height.
		view.measure(View.MeasureSpec.makeMeasureSpec(Math.max(view.getWidth(), 0), View.MeasureSpec.UNSPECIFIED),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		targetHeight = view.getMeasuredHeight();
		setDuration(300);
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		ViewGroup.LayoutParams lp = view.getLayoutParams();
		if (lp != null) {
			// A target of 120 at time 0.5 gives 60; at the end the height goes back to
			// WRAP_CONTENT instead of the pixel value, so later content changes can resize the
			// row.
			lp.height = interpolatedTime >= 1f ? ViewGroup.LayoutParams.WRAP_CONTENT : (int) (targetHeight * interpolatedTime);
			view.requestLayout();
		}
		t.setAlpha(interpolatedTime);
	}

	@Override
	public boolean willChangeBounds() {
		return true;
	}
}
