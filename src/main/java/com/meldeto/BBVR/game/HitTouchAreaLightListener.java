/*
 * Passes a finished light animation to HitTouchAreaLightCleanup, queued through runOnUpdateThread,
 * so the sprite is detached on the engine's update thread and not inside the animation callback.
 */
package com.meldeto.BBVR.game;

import org.anddev.andengine.entity.sprite.AnimatedSprite;

class HitTouchAreaLightListener implements AnimatedSprite.IAnimationListener 
{
	final AnimatedSpriteR light;
	final HitTouchArea area;

	HitTouchAreaLightListener(HitTouchArea a, AnimatedSpriteR l) 
	{
		area = a;
		light = l;
	}

	public void onAnimationEnd(AnimatedSprite pAnimatedSprite) 
	{
		area.game.mEngine.runOnUpdateThread(new HitTouchAreaLightCleanup(this));
	}
}
