/*
 * Base for background threads that work for a fragment while holding the fragment and its activity
 * only through weak references, so the worker keeps neither alive. A caller attaches the worker,
 * which also names the thread, and then starts it. Run code supplied by a subclass can poll
 * isStopped to end early once cancel() has been called or either reference has been cleared. data
 * is a Record for passing values in and out.
 */
package model;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import java.lang.ref.WeakReference;

import app.util.MiscUtils;

public abstract class FragmentWorker extends Thread {

	public final Record data;

	public String threadName;

	public boolean cancelled;
	public boolean finished;

	public WeakReference fragmentRef;
	public WeakReference activityRef;

	public FragmentWorker() {
		// Empty references make isStopped() return true until attach or attachFragment is called.
		fragmentRef = new WeakReference(null);
		activityRef = new WeakReference(null);

		data = new Record();

		cancelled = false;
		finished = false;
	}

	public Activity getActivity() {
		return (Activity) activityRef.get();
	}

	public void cancel() {
		cancelled = true;
	}

	public Fragment getFragment() {
		return (Fragment) fragmentRef.get();
	}

	public Boolean isCancelled() {
		return cancelled;
	}

	// true once cancelled or when the activity or fragment is gone
	public Boolean isStopped() {
		return (cancelled || activityRef.get() == null || fragmentRef.get() == null);
	}

	public void setThreadName(final String threadName) {
		this.threadName = threadName;
		setName(threadName);
	}

	public void attach(final Activity activity, final Fragment fragment, final String threadName) {
		activityRef = MiscUtils.toWeakReference(activity);
		fragmentRef = MiscUtils.toWeakReference(fragment);

		setThreadName(threadName);
	}

	/**
	 * The activity is taken from the fragment through getActivity() at attach time.
	 */
	public void attachFragment(final Fragment fragment, final String threadName) {
		fragmentRef = MiscUtils.toWeakReference(fragment);
		activityRef = MiscUtils.toWeakReference(fragment.getActivity());

		setThreadName(threadName);
	}
}
