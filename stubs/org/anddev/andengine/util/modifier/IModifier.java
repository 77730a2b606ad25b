/* Stand-in for the AndEngine GLES1 engine (served by no registry here): no rendering, only what the game calls. */
package org.anddev.andengine.util.modifier;

public interface IModifier<T> {
	/** Advances the modifier and returns the seconds it used of the given step. */
	float onUpdate(float pSecondsElapsed, T pItem);

	boolean isFinished();

	float getDuration();

	interface IModifierListener<T> {
		void onModifierStarted(IModifier<T> pModifier, T pItem);

		void onModifierFinished(IModifier<T> pModifier, T pItem);
	}
}
