/*
 * Single-method interface that returns a Task of AppSetIdInfo on each provide() call.
 */
package appset;

import com.google.android.gms.appset.AppSetIdInfo;
import com.google.android.gms.tasks.Task;

public interface ClientProvider
{
    Task<AppSetIdInfo> provide();
}
