/*
 * Defines the touch area of a multi-hit note, which must be tapped phits times. Each ACTION_DOWN,
 * while hits remain, the game is not paused and the icon is not tagged "remove", does several
 * things: it uses up one hit, turns a two-part progress ring, plays a tap animation centred on the
 * note's cube and updates the count text. When the last hit is used, the area unregisters itself,
 * stops any movement of the icon, tags it "remove" and reports the result through game.perfect. It
 * then detaches every sprite it was given on the engine's update thread.
 */
package com.meldeto.BBVR.game;

import java.util.ArrayList;

import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.AnimatedSprite.IAnimationListener;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.input.touch.TouchEvent;

class HitTouchArea extends Rectangle{
	/**
	 * This alias lets the inner Runnable unregister and detach this area.
	 */
	final Rectangle touch = this;
	final BBVRgame game;
	final int phits;
	final Sprite icon ;
	final float rotationStep;
	final Sprite hits1;
	final Sprite hits2;
	final int cubeIndex;
	final ChangeableText htext;
	final Sprite hitst1;
	final Sprite hitst2;
	final Sprite hitsbg1;
	final Sprite hitsbg2;
	final Sprite hitstbg2;
	final Sprite hitstbg1;
	final ArrayList<Sprite> rtr;
	final Rectangle r;
	/**
	 * Starts at phits and drops by one per accepted tap. phits itself stays unchanged so it can be
	 * passed to game.perfect.
	 */
	int hitsLeft;
	/**
	 * The total degrees turned so far. Each accepted tap adds rotationStep.
	 */
	float rotation = 0;

	
	HitTouchArea(BBVRgame game,float x,float y,float w,float h,int phits,Sprite icon,
			float rotationStep, Sprite hits1,Sprite hits2,int cubeIndex,
			ChangeableText hitsText,Sprite hitsTop1,Sprite hitsTop2,
			Sprite hitsBg1,Sprite hitsBg2,Sprite hitsTopBg2,Sprite hitsTopBg1,ArrayList<Sprite> rtrList,
			Rectangle rect){
		super(x,y,w,h);
		this.game = game;
		this.phits = phits;
		this.hitsLeft = phits;
		this.icon = icon;
		this.rotationStep = rotationStep;
		this.hits1 = hits1;
		this.hits2 = hits2;
		this.cubeIndex = cubeIndex;
		this.htext = hitsText;
		this.hitst1 = hitsTop1;
		this.hitst2 = hitsTop2;
		this.hitsbg1 = hitsBg1;
		this.hitsbg2 = hitsBg2;
		this.hitstbg2 = hitsTopBg2;
		this.hitstbg1 = hitsTopBg1;
		this.rtr = rtrList;
		this.r = rect;
	}
	
    @Override
    public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,               
            final float pTouchAreaLocalX, final float pTouchAreaLocalY){
        if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_DOWN){
        	if(hitsLeft>0){
        		if(!game.gamepaus){
        			// The "remove" tag set at completion makes later taps on this area do nothing.
        			if(icon.getUserData()!="remove"){
        				hitsLeft-=1;
            			// hits1 covers 0 to 180 degrees and hits2 covers 180 to 360. With a step
            			// of 90: the first tap sets hits1 to 90; the second sets hits1 to 180 and
            			// shows hits2 at 0; the third sets hits2 to 90; the fourth sets both to
            			// 180.
            			rotation += rotationStep;
            			if (rotation<180) {
            				hits1.setIgnoreUpdate(false);
            				hits1.setVisible(true);
            				hits1.setRotation(rotation);
            			}else if (rotation>=180&&rotation<360) {
    						hits2.setIgnoreUpdate(false);
    						hits2.setVisible(true);
    						hits1.setRotation(180);
            				hits2.setRotation(rotation-180);
						}else if (rotation>=360) {
	            				hits1.setRotation(180);
	            				hits2.setRotation(180);
						}
                        // The animation is placed 75 units left of and above the cube's centre.
                        AnimatedSpriteR tap  = new AnimatedSpriteR(
                                game.cube.get(cubeIndex).getX()+ game.cube.get(cubeIndex).getWidth()/2- 75,
                                game.cube.get(cubeIndex).getY() +game.cube.get(cubeIndex).getHeight()/2-75,
                                game.loadtexture.getPlayTiledTextureRegion(9).deepCopy());
                        tap.setZIndex(4);
						tap.setScaleCenter(tap.getWidth()/2,tap.getHeight()/2);
						// The animation plays once at 50 ms per frame and detaches itself from
						// playentity when it ends.
						tap.animate(50,false,new IAnimationListener(){
							public void onAnimationEnd(AnimatedSprite pAnimatedSprite) {	
								game.playentity.detachChild(pAnimatedSprite);
							}

							@SuppressWarnings("unchecked")
							public void onAnimationStarted(AnimatedSprite pAnimatedSprite,int pInitialLoopCount) {
							}

							public void onAnimationFrameChanged(final AnimatedSprite pAnimatedSprite,final int pOldFrameIndex,final int pNewFrameIndex) {

							}

							public void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite,int pRemainingLoopCount, int pInitialLoopCount) {
							}
							
						});
                        game.playentity.attachChild(tap);
            			htext.setText(String.valueOf(hitsLeft));
            			// A count of 1 uses a horizontal offset of -11 instead of -3.
            			if (hitsLeft==1) {
        					htext.setPosition(getX()+getWidth()/2-htext.getWidth()/2-11, getY()+getHeight()/2-htext.getHeight()/2-3);
        				}else {
            				htext.setPosition(getX()+getWidth()/2-htext.getWidth()/2-3, getY()+getHeight()/2-htext.getHeight()/2-3);
        				}
						// The area is unregistered first so no further taps reach it. An icon
						// tagged "ONmove" has its modifiers cleared before it is tagged "remove".
						// game.perfect receives the cube's centre, phits, 3 and -1.
						if (hitsLeft==0) {
                        	game.scene.unregisterTouchArea(touch);
                        	if (icon.getUserData()=="ONmove") {
								icon.clearEntityModifiers();
							}
                        	icon.setUserData("remove");
            				game.perfect(cubeIndex, game.cube.get(cubeIndex).getX()+game.cube.get(cubeIndex).getWidth()/2, 
                        			game.cube.get(cubeIndex).getY()+game.cube.get(cubeIndex).getHeight()/2, phits, 3,-1);
                            // The detaching is posted to the engine's update thread instead of
                            // being done inside the touch callback.
                            game.mEngine.runOnUpdateThread(new Runnable(){
    							public void run() {
		                        	game.detachentity(icon,game.playentity);
		                        	game.detachentity(hits1, game.playentity);
		                        	game.detachentity(hits2, game.playentity);
		                        	game.detachentity(hitsbg1, game.playentity);
		                        	game.detachentity(hitsbg2, game.playentity);
		                        	game.detachentity(hitstbg1, game.playentity);
		                        	game.detachentity(hitstbg2, game.playentity);
		                        	game.detachentity(htext, game.playentity);
		                        	game.detachentity(hitst1, game.playentity);
		                        	game.detachentity(hitst2, game.playentity);
		                        	game.detachentity(r, game.playentity);
		                        	game.detachentity(touch, game.playentity);
		                        	// Removes the head entry, so this note must be the oldest one
		                        	// in rtr. An empty list throws here.
		                        	rtr.remove(0);
    							}
		                   });
						}
        			}
        		}
        	}
        }
        // Every event is reported as handled, including ignored taps and actions other than
        // ACTION_DOWN.
        return true;                        
    }
}
