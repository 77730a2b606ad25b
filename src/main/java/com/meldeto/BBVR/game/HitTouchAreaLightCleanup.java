/*
 * Removes a light sprite whose animation has ended: it stops the animation, hides and freezes the
 * sprite, and detaches it from playentity.
 */
package com.meldeto.BBVR.game;

class HitTouchAreaLightCleanup implements Runnable 
{
	final HitTouchAreaLightListener listener;
	
	HitTouchAreaLightCleanup(HitTouchAreaLightListener o) 
	{
		listener = o;
	}
	
	public void run() 
	{
		
		listener.light.stopAnimation();
		listener.light.setVisible(false);
		listener.light.setIgnoreUpdate(true);
		listener.area.game.playentity.detachChild(listener.light);
	}
}
