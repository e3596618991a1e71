/*
 * Resource lookups through the global AppContext.context, which must be set before any of them is
 * called.
 */
package app.util;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import app.AppContext;

public abstract class ResourceHelper 
{
    public static Animation loadAnimation(int resId)
    {
        return AnimationUtils.loadAnimation(AppContext.context, resId);
    }

    /**
     * A missing resource is logged and replaced by a black ColorDrawable instead of being
     * rethrown.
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
            ret = new ColorDrawable(Color.BLACK);
        }
        
        return ret;
    }
    
    public static int getDrawableId(String name)
    {
        Resources r = AppContext.context.getResources();
        // getIdentifier returns 0 when no drawable has that name.
        return r.getIdentifier(name,"drawable",AppContext.context.getPackageName());
    }
    
    public static int getIntResource(int id)
    {
        Resources r = AppContext.context.getResources();
        // Throws Resources.NotFoundException for an unknown id.
        return r.getInteger(id);
    }
}
