/*
 * Hosts a prebuilt Dialog inside a DialogFragment so the fragment manager shows and dismisses it.
 * newInstance stores the dialog and an optional cancel listener, onCreateDialog hands the stored
 * dialog back, and onCancel forwards cancellation to that listener.
 */
package app.dialog2;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import com.google.android.gms.common.internal.Preconditions;

public class DialogHostFragment extends DialogFragment {
	private Dialog dialog;
	private DialogInterface.OnCancelListener cancelListener;
	private Dialog defaultDialog;

	public DialogHostFragment() {}

	public static DialogHostFragment newInstance(Dialog dialog, DialogInterface.OnCancelListener cancelListener) {
		DialogHostFragment fragment = new DialogHostFragment();
		dialog = Preconditions.checkNotNull(dialog, "Cannot display null dialog");
		// Listeners are cleared so the dialog carries none from earlier use; cancellation reaches
		// callers only through onCancel.
		dialog.setOnCancelListener(null);
		dialog.setOnDismissListener(null);
		fragment.dialog = dialog;

		if (cancelListener != null) {
			fragment.cancelListener = cancelListener;
		}
		return fragment;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		if (cancelListener != null) {
			cancelListener.onCancel(dialog);
		}
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// No dialog is stored when the instance came from the no-arg constructor; the fragment
		// then stops showing a dialog and returns a blank AlertDialog, built once and cached.
		if (dialog == null) {
			setShowsDialog(false);
			if (defaultDialog == null) {
				Context activity = Preconditions.checkNotNull(getActivity());
				defaultDialog = new AlertDialog.Builder(activity).create();
			}

			return defaultDialog;
		}

		return dialog;
	}

	@Override
	public void show(FragmentManager fragmentManager, String tag) {
		super.show(fragmentManager, tag);
	}
}
