/* Stand-in for the AndEngine GLES1 engine (served by no registry here): no rendering, only what the game calls. */
package org.anddev.andengine.entity.sprite;

import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

/** Steps through the tiles of its region on update, one tile per frame duration. */
public class AnimatedSprite extends Sprite {
	/**
	 * Steps the region's tile by elapsed time over frame seconds: with 100 ms frames, 0.25 s
	 * elapsed shows tile 2; unlooped, it stops on the last tile and calls the listener once.
	 */
	private final TiledTextureRegion mTiledTextureRegion;
	private boolean mAnimationRunning;
	private float mFrameSeconds;
	private float mElapsed;
	private boolean mLoop;
	private IAnimationListener mListener;

	public AnimatedSprite(float pX, float pY, TiledTextureRegion pTiledTextureRegion) {
		super(pX, pY, pTiledTextureRegion.getTileWidth(), pTiledTextureRegion.getTileHeight(), pTiledTextureRegion);
		mTiledTextureRegion = pTiledTextureRegion;
	}

	public TiledTextureRegion getTextureRegion() {
		return mTiledTextureRegion;
	}

	public void animate(long pFrameDurationEach, boolean pLoop, IAnimationListener pListener) {
		mFrameSeconds = pFrameDurationEach / 1000f;
		mLoop = pLoop;
		mListener = pListener;
		mElapsed = 0;
		mTiledTextureRegion.setCurrentTileIndex(0);
		mAnimationRunning = true;
	}

	public void stopAnimation() {
		mAnimationRunning = false;
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		if (!mAnimationRunning) {
			return;
		}
		mElapsed += pSecondsElapsed;
		int count = mTiledTextureRegion.getTileCount();
		int frame = (int) (mElapsed / mFrameSeconds);
		if (frame < count) {
			mTiledTextureRegion.setCurrentTileIndex(frame);
		} else if (mLoop) {
			mTiledTextureRegion.setCurrentTileIndex(frame % count);
		} else {
			mTiledTextureRegion.setCurrentTileIndex(count - 1);
			mAnimationRunning = false;
			if (mListener != null) {
				mListener.onAnimationEnd(this);
			}
		}
	}

	public interface IAnimationListener {
		void onAnimationEnd(AnimatedSprite pAnimatedSprite);
	}
}
