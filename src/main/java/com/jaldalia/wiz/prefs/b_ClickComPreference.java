/*
 * Turns a preference click into an app action chosen by its key, such as opening the privacy page,
 * sharing, showing an about dialog or adding a shortcut, then logs the click with its key.
 */
package com.jaldalia.wiz.prefs;

import com.jaldalia.currenco.R;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;

import androidx.preference.Preference;

import app.AppContext;

import app.util.AppRater;
import app.core.AppUtils;
import app.util.RecordCache;


public class b_ClickComPreference extends Preference {

    /**
     * Cast to an Activity on each click, so this preference must be inflated with an Activity
     * context.
     */
    final Context hostContext;

    
    public b_ClickComPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        hostContext  = context;
    }

    @Override
    protected void onClick(){
        // The cast runs before any key check, so a non-Activity context fails even for keys that
        // need no Activity.
        final Activity activity = (Activity) hostContext;

        String key = getKey();

        // The keys are distinct, so at most one of these separate ifs matches.
        if (key.equals("com show_web_policy")){
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(AppContext.AdInfo.privacyUrl));
            // With no app to open the link, the click does nothing.
            try {
                getContext().startActivity(browserIntent);
            }catch (ActivityNotFoundException ignored){}
        }

        if (key.equals("com show_gdpr_consent")){
            java.util.Objects.requireNonNull(activity);
            throw null;
        }

        if (key.equals("com share_app"))
            AppRater.shareApp(activity);

        if (key.equals("com show_facebook"))
            AppRater.openFacebookPage(activity,"examplestudio");


        if (key.equals("com about_app"))
            AppUtils.showAboutDialog(activity);

        if (key.equals("com shortcut_app"))
            AppUtils.createShortcutOnce(activity.getClass(), "app_shortcut",
                    R.string.app_shortcut_label, R.string.app_shortcut_label, R.drawable.pen_writing_icon);

        // Also logged for keys that match no branch.
        RecordCache.putRecord("click_com_pref", true, "key", key);


    }
}
