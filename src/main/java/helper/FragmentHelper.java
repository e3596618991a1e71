package helper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

public abstract class FragmentHelper {

	/**
	 * A transaction that removes the fragment shown in the container, if any.
	 */
	public static FragmentTransaction beginTransaction(FragmentActivity activity, int containerId) {
		FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
		Fragment shown = activity.getSupportFragmentManager().findFragmentById(containerId);
		if (shown != null) {
			// Only queued here; the removal happens when the caller commits, together with
			// whatever it adds.
			transaction.remove(shown);
		}
		return transaction;
	}
}
