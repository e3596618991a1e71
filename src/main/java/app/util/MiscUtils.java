/*
 * Two static helpers: wrapping an object in a WeakReference unless it already is one, and sleeping
 * that returns quietly when interrupted.
 */
package app.util;

import java.lang.ref.WeakReference;

public abstract class MiscUtils {
	public static WeakReference toWeakReference(Object object) {
		if (object instanceof WeakReference) {
			return (WeakReference) object;
		} else {
			return new WeakReference(object);
		}
	}
	public static void sleep(int milliseconds) {
		try {
			Thread.sleep(milliseconds);
		} catch (InterruptedException e) {
		}
	}
}
