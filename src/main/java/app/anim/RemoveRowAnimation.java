package app.anim;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

/**
 * Slides a row out to the right while fading it, over the 2000 ms after which the screens remove
 * the row from their lists.
 */
public class RemoveRowAnimation extends AnimationSet {

	public RemoveRowAnimation(View row) {
		super(true);
		// Moves the row one width to the right. If the row has not been laid out and reports 0
		// width, it moves by 1 instead.
		addAnimation(new TranslateAnimation(0, Math.max(row.getWidth(), 1), 0, 0));
		addAnimation(new AlphaAnimation(1f, 0f));
		setDuration(2000);
	}
}
