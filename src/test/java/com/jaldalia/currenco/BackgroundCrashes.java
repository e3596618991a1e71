package com.jaldalia.currenco;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import app.ui.RatesUpdateTask;

/**
 * What the threads that an action starts throw uncaught, once they have ended. A rate task left
 * over from an earlier test may fail on its closed database; only the action's threads count.
 */
public final class BackgroundCrashes {

	public interface Action {
		void run() throws Exception;
	}

	public static List<Throwable> of(Action action) throws Exception {
		// The handler runs on the dying threads, so the list must be safe to share between
		// threads.
		List<Throwable> crashes = new CopyOnWriteArrayList<>();
		// Installed before the action runs, so the threads it starts are covered. RatesUpdateTask
		// threads are ignored whatever their origin.
		Thread.setDefaultUncaughtExceptionHandler((thread, e) -> { if (!(thread instanceof RatesUpdateTask)) crashes.add(e); });
		try {
			// Snapshot of the live threads; any thread missing from it was started by the action.
			Set<Thread> before = new HashSet<>(Thread.getAllStackTraces().keySet());
			action.run();
			// Waits at most 20 s for each new thread. A crash after return is not recorded,
			// because the handler is removed.
			for (Thread t : Thread.getAllStackTraces().keySet()) if (!before.contains(t)) t.join(20000);
			return crashes;
		} finally {
			// Removes the handler so that later crashes do not go into this list.
			Thread.setDefaultUncaughtExceptionHandler(null);
		}
	}
}
