/* Stand-in for the AndEngine GLES1 engine (served by no registry here): no rendering, only what the game calls. */
package org.anddev.andengine.engine.handler;

public interface IUpdateHandler {
	void onUpdate(float pSecondsElapsed);
}
