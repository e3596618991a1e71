package model;

/**
 * Runs once a row animation or a delayed scroll has finished.
 */
public abstract class AnimationCallback {

	public abstract void onComplete();
}
