/* Stand-in for the AndEngine GLES1 engine (served by no registry here): no rendering, only what the game calls. */
package org.anddev.andengine.engine;

import java.util.ArrayList;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.opengl.texture.TextureManager;

/**
 * Holds the camera, the textures and the scene. There is no GL thread here: whoever hosts the
 * activity calls onUpdate, which runs the queued runnables and then updates the scene.
 */
public class Engine {
	private final Camera mCamera;
	private final TextureManager mTextureManager = new TextureManager();
	private final ArrayList<Runnable> mUpdateThreadRunnables = new ArrayList<Runnable>();
	private Scene mScene;

	public Engine(Camera pCamera) {
		mCamera = pCamera;
	}

	public TextureManager getTextureManager() {
		return mTextureManager;
	}

	public void setScene(Scene pScene) {
		mScene = pScene;
	}

	public void runOnUpdateThread(Runnable pRunnable) {
		synchronized (mUpdateThreadRunnables) {
			mUpdateThreadRunnables.add(pRunnable);
		}
	}

	public void onUpdate(float pSecondsElapsed) {
		ArrayList<Runnable> runnables;
		synchronized (mUpdateThreadRunnables) {
			runnables = new ArrayList<Runnable>(mUpdateThreadRunnables);
			mUpdateThreadRunnables.clear();
		}
		for (Runnable runnable : runnables) {
			runnable.run();
		}
		if (mScene != null) {
			mScene.onUpdate(pSecondsElapsed);
		}
	}
}
