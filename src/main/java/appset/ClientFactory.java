package appset;

import android.content.Context;

import client.AppSetClient;

public abstract class ClientFactory
{
    /**
     * Each call builds a new client for the given context.
     */
    public static ClientProvider create(Context context){return new AppSetClient(context);}
}
