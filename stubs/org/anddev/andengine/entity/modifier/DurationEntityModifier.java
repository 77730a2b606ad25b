/* Stand-in for the AndEngine GLES1 engine (served by no registry here): no rendering, only what the game calls. */
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.IEntity;

/** Moves values from a start to an end over a duration in seconds. */
public abstract class DurationEntityModifier implements IEntityModifier {
	private final float mDuration;
	private float mElapsed;
	private boolean mFinished;

	protected DurationEntityModifier(float pDuration) {
		mDuration = pDuration;
	}

	public float onUpdate(float pSecondsElapsed, IEntity pItem) {
		if (mFinished) {
			return 0;
		}
		float used = Math.min(pSecondsElapsed, mDuration - mElapsed);
		mElapsed += used;
		onSetValues(pItem, mDuration == 0 ? 1 : mElapsed / mDuration);
		mFinished = mElapsed >= mDuration;
		return used;
	}

	protected abstract void onSetValues(IEntity pItem, float pPercent);

	protected static float between(float pFrom, float pTo, float pPercent) {
		return pFrom + (pTo - pFrom) * pPercent;
	}

	public boolean isFinished() {
		return mFinished;
	}

	public float getDuration() {
		return mDuration;
	}
}
