/*
 * Helpers for Android views: density-based dp conversion, showing and hiding the soft keyboard,
 * tints and shadows, background fades, delayed ListView scrolling, and rapid-tap detection.
 * density is read once from AppContext.context, and setSizeDp uses it. Several helpers post
 * Runnables to the view so the work runs later on its UI thread.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import model.AnimationCallback;

import app.AppContext;

public abstract class ViewUtils {
    public static final float density = AppContext.context.getResources().getDisplayMetrics().density;
    /**
     * Multiplying a pixel value by invDensity gives dp. For example, 30 px at density 3.0 is 10
     * dp.
     */
    public static final float invDensity = 1.0f / density;

    public static void setTintedTextColor(TextView textView, int color) {
        ViewCompat.setBackgroundTintList(textView, ColorStateList.valueOf(color));
        // The background is tinted with color, and the text gets ColorUtil's contrast colour for
        // color, so it stays readable on the tint.
        textView.setTextColor(ColorUtil.contrastColor(color));
    }

    public static void disableSoftInput(EditText editText) {
        editText.setShowSoftInputOnFocus(false);
    }

    public static void fadeBackground(final View view, final int fromResId, final int toResId, int duration) {
        // TransitionDrawable fades from layer 0 to layer 1, so the view starts on toResId's
        // drawable and fades into fromResId's.
        Drawable[] layers = {AppContext.context.getResources().getDrawable(toResId), AppContext.context.getResources().getDrawable(fromResId)};
        TransitionDrawable transitionDrawable = new TransitionDrawable(layers);

        view.setBackground(transitionDrawable);
        transitionDrawable.startTransition(duration);
        // After the fade, the TransitionDrawable is replaced by the plain fromResId background.
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                applyBackgroundResource(view, fromResId);
            }
        }, duration);
    }

    public static void scrollToPositionDelayed(final ListView listView, int index, int delay) {
        if (listView == null) {
            return;
        }
        // An empty list is left alone, so index -1 never becomes -1 as a target row.
        if (listView.getCount() == 0) {
            return;
        }
        final int targetIndex = (index == -1) ? listView.getCount() - 1 : index; // 如果 index 为 -1，则表示滚动到最后一行
        listView.postDelayed(new Runnable() {
            @Override
            public void run() {
                smoothScrollToPosition(listView, targetIndex);
            }
        }, delay);
    }
    /**
     * The callback runs on its own delay and does not wait for the scroll to end. It is never
     * called when the list is null or empty.
     */
    public static void scrollToPositionWithCallback(final ListView listView, int index, final AnimationCallback callback, int scrollDelay, int callbackDelay) {
        if (listView == null) {
            return;
        }
        if (listView.getCount() == 0) {
            return;
        }
        final int targetIndex = (index == -1) ? listView.getCount() - 1 : index; // 如果 index 为 -1，则表示滚动到最后一行

        // 执行滚动
        listView.postDelayed(new Runnable() {
            @Override
            public void run() {
                smoothScrollToIndex(listView, targetIndex);
            }
        }, scrollDelay);

        // 延迟执行回调
        listView.postDelayed(new Runnable() {
            @Override
            public void run() {
                callback.onComplete();
            }
        }, callbackDelay);
    }
    public static View getChildViewAt(ListView listView, int position) {
        final int firstVisiblePosition = listView.getFirstVisiblePosition();
        final int headerViewsCount = listView.getHeaderViewsCount();
        // Converts an adapter position to a child index. With first visible position 10 and one
        // header, position 12 maps to child 12 - (10 - 1) = 3. Rows scrolled off screen return
        // null.
        final int wantedChild = position - (firstVisiblePosition - headerViewsCount);
        if (wantedChild < 0 || wantedChild >= listView.getChildCount()) {
            return null;
        }
        return listView.getChildAt(wantedChild);
    }
    public static void hideKeyboard(Activity activity, EditText editText) {
        // A null activity or EditText makes this a no-op.
        if (activity == null || editText == null) {
            return;
        }
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }
    public static boolean isBackgroundTransparent(View view) {
        if (view.getBackground() == null) {
            return true;
        }
        // getCurrent() resolves state-list and similar drawables to the layer now shown. Only a
        // ColorDrawable with colour 0 counts as transparent, and any other drawable returns false.
        Drawable background = view.getBackground().getCurrent();
        return background instanceof ColorDrawable && ((ColorDrawable) background).getColor() == 0;
    }
    static long lastTapMillis = 0;
    static int tapCount = 0;
    // True while taps come less than 400 ms apart, until the fifth one in a row
    public static boolean isRapidClick() {
        // lastTapMillis starts at 0, so the first tap sees a huge gap. Taps at 0, 100, 200, 300,
        // 400 and 500 ms return false, true, true, true, true, false. The counters are static and
        // shared by all callers.
        long currentTimeMillis = System.currentTimeMillis();
        long timeDifference = currentTimeMillis - lastTapMillis;
        tapCount++;
        lastTapMillis = currentTimeMillis;
        if (timeDifference < 400 && tapCount < 5) {
            return true;
        } else {
            tapCount = 0;
            return false;
        }
    }
    private static void applyBackgroundResource(View view, int resId) {
        view.setBackgroundResource(resId);
    }
    private static void smoothScrollToPosition(ListView listView, int index) {
        listView.smoothScrollToPosition(index);
    }
    private static void smoothScrollToIndex(ListView listView, int index) {
        listView.smoothScrollToPosition(index);
    }
    /**
     * Negative values such as MATCH_PARENT (-1) and WRAP_CONTENT (-2) pass through unchanged.
     * Positive dp values are rounded, so 10 dp at density 2.75 gives 27.5 + 0.5, which truncates
     * to 28 px.
     */
    public static void setSizeDp(View view, int width, int height) {
        int widthPx = width;
        int heightPx = height;
        if (heightPx >= 0) {
            heightPx = (int) (heightPx * density + 0.5F);
        }
        if (widthPx >= 0) {
            widthPx = (int) (widthPx * density + 0.5F);
        }
        view.getLayoutParams().height = heightPx;
        view.getLayoutParams().width = widthPx;
    }
    public static void setCursorPosition(EditText editText, int index) {
        // The index is capped at the text length so setSelection gets a position inside the text.
        editText.setSelection(Math.min(index, editText.getText().toString().length()));
    }
    public static void setTextColorWithShadow(TextView textView, int color) {
        // The shadow has radius 2 with no offset, in the contrast colour of the text colour, which
        // outlines the text.
        textView.setShadowLayer(2.0F, 0.0F, 0.0F, ColorUtil.contrastColor(color));
        textView.setTextColor(color);
    }
    public static void setTextColorWithShadowColor(TextView textView, int textColor, int shadowColor) {
        textView.setShadowLayer(2.0F, 0.0F, 0.0F, shadowColor);
        textView.setTextColor(textColor);
    }
    public static void showKeyboard(EditText editText) {
        // The view takes focus before showSoftInput is called, and the input method manager comes
        // from the application context rather than an activity.
        editText.requestFocusFromTouch();
        ((InputMethodManager) AppContext.context.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(editText, 0);
    }
    public static void setBackgroundTint(View view, int color) {
        ViewCompat.setBackgroundTintList(view, ColorStateList.valueOf(color));
    }
}
