/*
 * Decides when to ask for an app rating and opens store, web and share targets. The launch count,
 * the first-launch date, the next prompt date and the don't-show-again flag live in a private
 * preferences file opened by the static initializer. recordLaunch updates the counters, and
 * promptIfDue compares them with rateConfig before showing showRateDialog. The dialog's buttons
 * either set the flag and open the store through launchStore, set the flag alone, or just close.
 * Store links are built from the configured store key, an encoded prefix per store, and the
 * package name.
 */
package app.util;

import com.jaldalia.currenco.R;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import java.util.List;
import java.util.Locale;


import app.AppContext;

public abstract class AppRater
{
    /**
     * Preference key names, plus the store ids that are compared against
     * AppContext.StoreInfo.store.
     */
    public static abstract class RateKeys
    {
        public static String firstLaunchDateKey = "rate__date_first_launch";
        public static String promptDateKey = "rate__date_to_prompt";
        public static String launchCountKey = "rate__launch_count";
        public static String dontShowAgainKey = "rate__dont_show_again";
        public static String gplayStore = "gplay";
        public static String amazonStore = "amazon";
        public static String samsungStore = "samsung";
        public static String homeStore = "home";
        public static String noStore = "none";
    }
    
    /**
     * Static fields are set up in the order they appear. initPrefs assigns prefs and editor before
     * their declarations are reached, and because those declarations have no initializer they keep
     * these values. AppContext.context must be set before this class is first used.
     */
    static boolean initialized = initPrefs();
	public static SharedPreferences prefs;
    public static SharedPreferences.Editor editor;
 
    /**
     * An empty storeId falls back to the configured store, and an empty packageName to this app's
     * package. Each store key picks an encoded prefix, which is decoded and followed by the
     * package name; the home key gives a fixed address with no package. The noStore check runs
     * before the fallback, so "" with store set to none matches no branch and returns "".
     */
    public static String getStoreUrl(String storeId, String packageName)
    {
        if(storeId.equals(RateKeys.noStore)){ return "";}
        String ret = "";
        if(storeId.isEmpty())
        {
            storeId=AppContext.StoreInfo.store;
        }
        if(packageName.isEmpty()){ packageName = AppContext.context.getPackageName();}
        if(storeId.equals(RateKeys.gplayStore))
        {
            ret = "aHR0cHM6Ly9wbGF5Lmdvb2dsZS5jb20vc3RvcmUvYXBwcy9kZXRhaWxzP2lkPQ=="; 
            ret = TextUtils.decodeBase64String(ret);
            ret += packageName;
        }
        if(storeId.equals(RateKeys.amazonStore))
        {
            ret = "aHR0cDovL3d3dy5hbWF6b24uY29tL2dwL21hcy9kbC9hbmRyb2lkP3A9";
            ret = TextUtils.decodeBase64String(ret);
            ret += packageName;
        }
        if(storeId.equals(RateKeys.samsungStore))
        {
            ret = "aHR0cDovL3d3dy5zYW1zdW5nYXBwcy5jb20vYXBwcXVlcnkvYXBwRGV0YWlsLmFzP2FwcElkPQ==";
            ret = TextUtils.decodeBase64String(ret);
            ret += packageName;
        }
        if(storeId.equals(RateKeys.homeStore))  
        {
            ret = "aHR0cDovL3d3dy5ueXhjb3JlLmNvbS8=";
            ret = TextUtils.decodeBase64String(ret);
        }
        return ret;
    }
  
    public static boolean initPrefs()
    {
        prefs = AppContext.context.getSharedPreferences("app_rater", Context.MODE_PRIVATE);
        editor = prefs.edit();
        return true;
    }
    
    public static void promptIfDue(Context context)
    {
        // With showRate set the dialog is shown at once, and the checks below still run.
        if(AppContext.appFlags.showRate) showRateDialog(context);
        if(AppContext.StoreInfo.store.equals(RateKeys.noStore)){ return;}
        if(AppContext.StoreInfo.store.equals(RateKeys.homeStore)){ return;}
        if(prefs.getBoolean(RateKeys.dontShowAgainKey, false)){ return ; }
        boolean langOk = isLanguageSupported();
        if(!langOk){ return;}
        
        Long now = System.currentTimeMillis();
        Long launchCount = prefs.getLong(RateKeys.launchCountKey, 0);
        Long promptDate = prefs.getLong(RateKeys.promptDateKey,0);
        // Both conditions must hold: the stored prompt date has passed, and recordLaunch has
        // counted at least minLaunches launches.
        if(now >= promptDate && launchCount >= AppContext.rateConfig.minLaunches)
        {
            boolean connected = NetworkUtils.isNetworkAvailable();
            if(connected)
            {
                // A fresh editor, not the shared one, commits only the new prompt date. The date
                // moves forward before the dialog shows, so Later brings no new prompt before
                // then. For example, 3 days adds 259,200,000 ms.
                SharedPreferences.Editor editor = prefs.edit();
                Long nextPromptDate = now+(AppContext.rateConfig.daysBetweenPrompts*24*60*60*1000L);
                editor.putLong(RateKeys.promptDateKey, nextPromptDate);
                editor.commit();
                showRateDialog(context);
            }
        }
    }
    
    /**
     * Each call counts as one launch. On the first one (stored date 0) it also records the date
     * and sets the first prompt date daysToPrompt days ahead. All writes commit synchronously
     * through the shared editor.
     */
    public static void recordLaunch(Context context)
    {
        Long firstLaunchDate = prefs.getLong(RateKeys.firstLaunchDateKey, 0);
        Long launchCount = prefs.getLong(RateKeys.launchCountKey, 0);
        Long today = System.currentTimeMillis();
        Long promptDelay = AppContext.rateConfig.daysToPrompt*24*60*60*1000L;
        if(firstLaunchDate==0)
        {
            editor.putLong(RateKeys.firstLaunchDateKey, today);
            editor.putLong(RateKeys.promptDateKey, today+ promptDelay);
        }
        launchCount++;
        editor.putLong(RateKeys.launchCountKey, launchCount);
        editor.commit();
    }
    
    public static void setDontShowAgain()
    {
        // Guarded so that nothing is written when editor was never set up.
        if(editor!=null)
        {
            editor.putBoolean(RateKeys.dontShowAgainKey, true);
            editor.commit();
        }
    }
    
    public static void openFacebookPage(Context context, String pageId) 
    {
        // The installed app's URI scheme is tried first. getApplicationInfo throws when that
        // package is missing, which is caught, and a disabled app also falls through to the web
        // page. Start failures in either step are swallowed.
        try 
        {
            PackageManager pm = AppContext.context.getPackageManager();
            ApplicationInfo appInfo = pm.getApplicationInfo("com.facebook.katana", 0);
            if(appInfo.enabled)
            {
                Uri uri = Uri.parse("fb://page/" + pageId);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(uri);
                context.startActivity(intent);
                return;
            }
        } 
        catch (Exception e) {}
        try 
        {
            String webUrl = "https://www.facebook.com/"+pageId;
            Uri uri = Uri.parse(webUrl);
            Intent intent = new Intent( Intent.ACTION_VIEW, uri );
            context.startActivity(intent);
        } 
        catch (Exception e) {}
    }
    
    private static String getAppName(Context context) 
    {
        PackageManager pm = context.getPackageManager();
        ApplicationInfo ai;
        try 
        {
            ai = pm.getApplicationInfo(context.getPackageName(), 0);
        } 
        catch (final PackageManager.NameNotFoundException e) {
            ai = null;
        }
        // Falls back to "(unknown)" when the package lookup fails.
        return (String) (ai != null ? pm.getApplicationLabel(ai) : "(unknown)");
    }
    
    private static void onRateClicked(Context context, Dialog dialog, View view)
    {
        // The flag is set before the store opens, so promptIfDue stops asking even if opening the
        // store fails.
        setDontShowAgain();
        launchStore(context, AppContext.StoreInfo.store, 0, context.getPackageName());
        dialog.dismiss();
    }
    
    private static void onLaterClicked(Dialog dialog, View view)
    {
        // Only closes the dialog; the next prompt date that promptIfDue set still applies.
        dialog.dismiss();
    }
    
    private static void onNoThanksClicked(Dialog dialog, View view)
    {
        // Stops all later automatic prompts.
        setDontShowAgain();
        dialog.dismiss();
    }
    
    /**
     * Builds an app-scheme URL and a web URL for the store, defaulting storeId and packageName as
     * getStoreUrl does. Every path returns false.
     */
    public static Boolean launchStore(Context context, String storeId, int noStoreApp, String packageName)
    {
        if(storeId.equals(RateKeys.noStore)){ return false;}
        String webUrl = "";
        String storeAppUrl = "";
        if(storeId.isEmpty())
        {
            storeId=AppContext.StoreInfo.store;
        }
        if(packageName.isEmpty()){ packageName = context.getPackageName();}
        if(storeId.equals(RateKeys.gplayStore))
        {
            storeAppUrl = "bWFya2V0Oi8vZGV0YWlscz9pZD0=";
            webUrl = "aHR0cHM6Ly9wbGF5Lmdvb2dsZS5jb20vc3RvcmUvYXBwcy9kZXRhaWxzP2lkPQ=="; 
            storeAppUrl = TextUtils.decodeBase64String(storeAppUrl);
            webUrl = TextUtils.decodeBase64String(webUrl);
            storeAppUrl += packageName;
            webUrl+= packageName;
        }
        if(storeId.equals(RateKeys.amazonStore))
        {
            storeAppUrl = "YW16bjovL2FwcHMvYW5kcm9pZD9wPQ==";
            webUrl = "aHR0cDovL3d3dy5hbWF6b24uY29tL2dwL21hcy9kbC9hbmRyb2lkP3A9"; 
            storeAppUrl = TextUtils.decodeBase64String(storeAppUrl);
            webUrl = TextUtils.decodeBase64String(webUrl);
            storeAppUrl+= packageName;
            webUrl+= packageName;
        }
        if(storeId.equals(RateKeys.samsungStore))
        {
            storeAppUrl = "c2Ftc3VuZ2FwcHM6Ly9Qcm9kdWN0RGV0YWlsLw=="; 
            webUrl = "aHR0cDovL3d3dy5zYW1zdW5nYXBwcy5jb20vYXBwcXVlcnkvYXBwRGV0YWlsLmFzP2FwcElkPQ=="; 
            storeAppUrl = TextUtils.decodeBase64String(storeAppUrl);
            webUrl = TextUtils.decodeBase64String(webUrl);
            storeAppUrl+= packageName;
            webUrl+= packageName;
        }
        if(storeId.equals(RateKeys.homeStore))
        { 
            storeAppUrl = "aHR0cDovL3d3dy5ueXhjb3JlLmNvbS8=";
            storeAppUrl = TextUtils.decodeBase64String(storeAppUrl);
            webUrl = storeAppUrl;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(storeAppUrl));
        PackageManager manager = context.getPackageManager();
        int flags = PackageManager.MATCH_DEFAULT_ONLY;
        // Counts the activities that can handle the app URL. With noStoreApp 0 and no store app
        // installed, the web URL opens. With noStoreApp 1 the app URL is kept, and any start
        // failure is swallowed below.
        List <ResolveInfo> infos = manager.queryIntentActivities(intent,flags);
        if((infos.isEmpty() || noStoreApp==2) && noStoreApp!=1)//2=>no store allowed, 1=>store app only
        {
            //switch to web url
            intent.setData(Uri.parse(webUrl));
        }
        try 
        {
            context.startActivity(intent);
        } 
        catch (Exception e) 
        {
        }
        return false;
    }
    
    public static Boolean openStore(Context context, String storeId, String packageName)
    {
        // Opens the app URL if something can handle it, otherwise the web URL.
        return launchStore(context, storeId, 0, packageName);
    }
    
    public static void openUrl(Context context, String url)
    {
        // Failures, such as having no handler, are swallowed.
        try 
        {
            Uri webpage = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
            context.startActivity(intent);
        } 
        catch (Exception e) 
        {
        }
    }
    
    public static void shareText(Context context, String title, String text)
    {
        try 
        {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_TEXT, text);
            // The subject is sent empty; the title given becomes the chooser's title.
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, "");
            context.startActivity(Intent.createChooser(sendIntent, title));
        } 
        catch (Exception e) 
        {

        }
    }
    
    public static void shareApp(Context context)
    {
        // Nothing is shared when the store is none. The link uses the configured store and this
        // app's package, and it replaces the @link@ marker with blank lines around it.
        if(AppContext.StoreInfo.store.equals(RateKeys.noStore)){ return;}
        String title = StringResources.getString(R.string.shareTitle);
        String link = AppRater.getStoreUrl("","");
        String msg = StringResources.getString(R.string.shareMessage);
        msg = msg.replace("@link@","\n"+link+"\n\n");
        shareText(context, title, msg);
    }
    
    private static boolean isLanguageSupported()
    {
        String languages = "|ar|hy|be|bn|bg|ca|zh|zh_rCN|zh_rTW|hr|cs|da|en|et|fi|de|el|gu|iw|hi|hu|id|it|ja|kn|ko|lv|lt|pt|ru|sr|sl|sv|tr|uk|vi|cy|";
        // Matches by prefix: "|" plus the language code must appear in the list. For example, "de"
        // becomes "|de", which is found in "|de|".
        String lang = "|"+Locale.getDefault().getLanguage();
        return languages.contains(lang);
    }
    
	/**
	 * Builds the dialog from rate_dialog. The rate button shows the rateButtonText string framed
	 * by hearts, and each button's listener calls its handler above.
	 */
	public static void showRateDialog(final Context context) 
    {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.rate_dialog);
		String appName = getAppName(context);
        dialog.setTitle(appName);
         
        TextView tv = (TextView) dialog.findViewById(R.id.rateTitle);
  
        String title = "♥ ♥ "+context.getString(R.string.rateButtonText)+" ♥ ♥";
        Button rateButton = (Button) dialog.findViewById(R.id.rateButton);
        rateButton.setText(title);
        rateButton.setOnClickListener(v ->
        {
            onRateClicked(context, dialog, rateButton);
		});
        
        Button laterButton = (Button) dialog.findViewById(R.id.laterButton);
		laterButton.setOnClickListener(v -> { onLaterClicked(dialog, laterButton); });
        
        Button noThanksButton = (Button) dialog.findViewById(R.id.noThanksButton);
        noThanksButton.setOnClickListener(v ->
        {
            onNoThanksClicked(dialog, noThanksButton);
        });
        dialog.show(); 
	}
}
