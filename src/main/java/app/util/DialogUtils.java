/*
 * Builds the app's dialogs and toasts. showInputDialog opens a dialog with an EditText whose three
 * buttons lead to onInputConfirmed, onPasteClicked and onInputCancelled. Paste and OK both pass
 * the text to AdManager.handleAdCode. OK also tests the text against four parts of a decoded
 * string and sets unlock flags in AppContext.Flags. Both then save the text into RecordCache under
 * "user_str". The other methods show centred alerts and long toasts. showToastAsync starts a
 * thread that hands the toast back to the UI thread.
 */
package app.util;

import com.jaldalia.currenco.R;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;


import model.RecordList;

import app.AppContext;

public abstract class DialogUtils {
    public static RecordList items = new RecordList();
    /**
     * The time string is built once, when the class is first loaded, not each time the title is
     * read.
     */
    public static String title = "-----" + DateUtil.currentTimeString() + "----";

    /**
     * key becomes a field set to true in the Record that OK or paste saves, so
     * RecordCache.getRecord(key, true) returns the newest text entered for that key.
     */
    public static void showInputDialog(final Activity activity, final String key) {
        final EditText editText = new EditText(activity);
        new AlertDialog.Builder(activity).setTitle("INPUT").setView(editText).setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int n) {
                onInputConfirmed(editText, activity, key, dialogInterface, n);
            }
        }).setNeutralButton("paste", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int n) {
                onPasteClicked(activity, editText, key, dialogInterface, n);
            }
        }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int n) {
                onInputCancelled(activity, editText, dialogInterface, n);
            }
        }).create().show();
        ViewUtils.showKeyboard(editText);
    }

    private static void onInputCancelled(Activity activity, EditText editText, DialogInterface dialogInterface, int n) {
        ViewUtils.hideKeyboard(activity, editText);
    }

    private static void onPasteClicked(Activity activity, EditText editText, String s, DialogInterface dialogInterface, int n) {
        // Paste does not fill the EditText. It reads the clipboard, trims it, then checks and
        // saves that text directly.
        String trim = ClipboardUtil.readClipboard().trim();
        if (AdManager.handleAdCode(trim, "").contains("OK !")) {
            showAlert(activity, "ok");
        }
        ViewUtils.hideKeyboard(activity, editText);
        // The pasted text is saved whether or not the ad code check printed "OK !".
        RecordCache.putRecord(s, true, "user_str", trim);
    }

    private static void onInputConfirmed(EditText editText, Activity activity, String s, DialogInterface dialogInterface, int n) {
        String takeLeft = TextUtils.takeLeft(String.valueOf(editText.getText()), 100);
        ViewUtils.hideKeyboard(activity, editText);
        // The decoded string is split on "|" and parts 0 to 3 are used. Each check is a substring
        // test, so extra text around a matching part still counts.
        String decodedText = TextUtils.decodeReversedBase64("mZ2bgQWYggHfmZ2bg4WYtJGI4xnZm9GIwBXY0BCe852bgc2bsBCe");
        boolean contains = takeLeft.contains(decodedText.split("\\|")[0]);
        boolean contains2 = takeLeft.contains(decodedText.split("\\|")[1]);
        boolean contains3 = takeLeft.contains(decodedText.split("\\|")[2]);
        boolean contains4 = takeLeft.contains(decodedText.split("\\|")[3]);
        // The fourth part counts only when the same input also contains today's
        // DateUtil.todayCode().
        boolean b = (contains4) && (takeLeft.contains(DateUtil.todayCode()));
        // Matching any of the first three parts sets unlocked and unlockPending. The second and
        // third parts additionally set their own flags below.
        if (contains || contains2 || contains3) {
            AppContext.Flags.unlocked = true;
            AppContext.Flags.unlockPending = true;
        }
        if (contains2) {
            AppContext.Flags.secondUnlock = true;
            AppContext.Flags.unlocked = true;
            AppContext.Flags.unlockPending = true;
        }
        if (contains3) {
            AppContext.Flags.thirdUnlock = true;
            AppContext.Flags.unlocked = true;
            AppContext.Flags.unlockPending = true;
        }
        // The daily match sets only the daily flags and leaves unlocked unchanged.
        if (b) {
            AppContext.Flags.dailyUnlock = true;
            AppContext.Flags.dailyUnlockPending = true;
        }
        // handleAdCode is the first operand, so it runs on every OK press, even when a code part
        // already matched.
        if (AdManager.handleAdCode(takeLeft, "").contains("OK !") || contains || contains2 || contains3 || b) {
            showAlert(activity, "ok");
        }
        // The input is saved even when nothing matched, so the newest attempt replaces the earlier
        // one for lookups.
        RecordCache.putRecord(s, true, "user_str", takeLeft);
    }

    private static void onDialogDismiss(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }

    private static void showToastMessage(Activity activity, String text) {
        final Toast toast = Toast.makeText(activity.getApplicationContext(), text, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * Posting through runOnUiThread lets any thread, such as the one in showToastAsync, show a
     * toast on the main thread.
     */
    private static void showToastOnUiThread(Activity activity, final String text) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showToastMessage(activity, text);
            }
        });
    }
    /**
     * A null activity shows nothing. The message view is looked up only after show(), because the
     * dialog creates its views when it is shown.
     */
    public static void showAlert(final Activity activity, String title) {
        if (activity == null) {
            return;
        }
        final AlertDialog dialog = new AlertDialog.Builder(activity).setMessage(title).setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialogInterface, final int which) {
                onDialogDismiss(dialogInterface, which);
            }
        }).create();
        dialog.show();
        ((TextView) dialog.findViewById(android.R.id.message)).setGravity(Gravity.CENTER);
    }
    public static void showToastResource(Context context, int resId) {
        final Toast toast = Toast.makeText(context.getApplicationContext(), resId, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public static void showToast(Context context, String text) {
        final Toast toast = Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * Returns true only when the offline toast was shown. A null activity returns false without
     * checking the network.
     */
    public static boolean showOfflineToast(Activity activity) {
        if (activity == null) {
            return false;
        }
        if (NetworkUtils.isOffline()) {
            final Toast toast = Toast.makeText(activity.getApplicationContext(), R.string.offlineMessage, Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            return true;
        }
        return false;
    }

    /**
     * Returns at once. The new thread only posts the toast back to the activity's UI thread.
     */
    public static void showToastAsync(Activity activity, final String text) {
        if (activity == null) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                showToastOnUiThread(activity, text);
            }
        }).start();
    }
}
