package app.util;

import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import app.AppContext;

/**
 * Every method reads AppContext.context, so that field must be set before any of these helpers
 * run.
 */
public abstract class ResourceHelper 
{
    public static Animation loadAnimation(int resId)
    {
        Animation anim = AnimationUtils.loadAnimation(AppContext.context, resId);
        return anim;
    }

    /**
     * A missing resource yields an opaque black ColorDrawable instead of an exception; other
     * failures still propagate.
     */
    public static Drawable getDrawableSafe(int resId)
    {
        Drawable ret = null;
        try 
        {
            ret = AppContext.context.getDrawable(resId);
        } 
        catch (Resources.NotFoundException nfe) 
        {
            nfe.printStackTrace();
            int bg_color = 0xff000000;
            ret = new ColorDrawable(bg_color);
        }
        
        return ret;
    }
    
    /**
     * Returns 0 when no drawable with that name exists in this package.
     */
    public static int getDrawableId(String name)
    {
        Resources r = AppContext.context.getResources();
        int ret = r.getIdentifier(name,"drawable",AppContext.context.getPackageName());
        return ret;
    }
    
    public static int getIntResource(int id)
    {
        Resources r = AppContext.context.getResources();
        int ret = r.getInteger(id);
        return ret;
    }
}
