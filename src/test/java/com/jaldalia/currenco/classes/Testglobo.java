package com.jaldalia.currenco.classes;

import app.AppContext;
import app.ui.RatesUpdateTask;
import app.util.AppRater;
import app.util.Prefs;

/**
 * Robolectric uses this in place of globo (the "Test" prefix): a test starts like a fresh
 * process, though the static state of the tests before it is still in the JVM.
 */
public class Testglobo extends globo {

	@Override
	public void onCreate() {
		// Rate tasks left over from earlier tests are cancelled before this test's process state
		// is set up.
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (thread instanceof RatesUpdateTask) {
				((RatesUpdateTask) thread).cancel();
			}
		}
		// Every test starts on tab 1.
		currentTab = 1;
		AppContext.context = this;
		// Drops the cached preferences so that they bind to this Application. This must happen
		// before super.onCreate().
		Prefs.prefs = null;
		Prefs.editor = null;
		AppRater.initPrefs();
		super.onCreate();
	}
}
