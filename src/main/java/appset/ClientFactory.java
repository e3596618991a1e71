/*
 * Adapts one zzr, built at once from the context, into a ClientProvider whose provide() calls its
 * getAppSetIdInfo.
 */
package appset;

import android.content.Context;

import com.google.android.gms.internal.appset.zzr;

public abstract class ClientFactory
{
    public static ClientProvider create(Context context){return new zzr(context)::getAppSetIdInfo;}
}
