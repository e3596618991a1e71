/*
 * Plays an exit animation on a fragment's view and removes the fragment from its parent manager
 * afterwards, or removes it at once when it has no view.
 */
package app.util;

import android.view.View;
import android.view.animation.AnimationUtils;

import androidx.fragment.app.Fragment;

public abstract class FragmentUtils {

	/**
	 * Plays the animation on the fragment's view, then removes the fragment.
	 */
	public static void animateAndRemove(final Fragment fragment, int animRes, int delay) {
		View view = fragment.getView();
		if (view == null) {
			fragment.getParentFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
			return;
		}
		view.startAnimation(AnimationUtils.loadAnimation(view.getContext(), animRes));
		// Removal runs after delay ms, not at the animation's end, so delay should cover the
		// animation; isAdded skips it if the fragment was removed meanwhile, and
		// commitAllowingStateLoss lets it commit after state was saved.
		view.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (fragment.isAdded()) {
					fragment.getParentFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
				}
			}
		}, delay);
	}
}
