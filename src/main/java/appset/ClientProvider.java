package appset;

import tasks.AppSetTask;

public interface ClientProvider
{
    /**
     * Returns a new task from the client.
     */
    AppSetTask provide();
}
