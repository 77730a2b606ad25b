/*
 * Takes a hit area apart on the update thread after the icon's fade ends: each sprite is set to
 * ignore updates and is detached from the game's playentity. Setting that flag also matters
 * because HitTouchAreaUpdate skips any sprite whose isIgnoreUpdate is true.
 */
package com.meldeto.BBVR.game;

class HitTouchAreaIconCleanup implements Runnable
{
    final HitTouchAreaIconListener listener;
    
    HitTouchAreaIconCleanup(HitTouchAreaIconListener o) 
    {
        listener = o;
    }

    public void run() 
    {
        // hitsbg1, hitsbg2 and r are only frozen and detached here, without a clearEntityModifiers
        // call.
        listener.update.area.hitsbg1.setIgnoreUpdate(true);
        listener.update.area.game.playentity.detachChild(listener.update.area.hitsbg1);
        listener.update.area.hitsbg2.setIgnoreUpdate(true);
        listener.update.area.game.playentity.detachChild(listener.update.area.hitsbg2);

        listener.update.area.r.setIgnoreUpdate(true);
        listener.update.area.game.playentity.detachChild(listener.update.area.r);
        
        // Pending fade sequences are dropped before the detach, so their listeners stop running
        // against a sprite that has left the scene.
        listener.update.area.hitstbg2.clearEntityModifiers();
        listener.update.area.hitstbg2.setIgnoreUpdate(true);
        listener.update.area.game.playentity.detachChild(listener.update.area.hitstbg2);
        listener.update.area.hitstbg1.clearEntityModifiers();
        listener.update.area.hitstbg1.setIgnoreUpdate(true);
        listener.update.area.game.playentity.detachChild(listener.update.area.hitstbg1);

        listener.update.area.hitst1.clearEntityModifiers();
        listener.update.area.hitst1.setIgnoreUpdate(true);
        listener.update.area.game.playentity.detachChild(listener.update.area.hitst1);
        listener.update.area.hitst2.clearEntityModifiers();
        listener.update.area.hitst2.setIgnoreUpdate(true);
        listener.update.area.game.playentity.detachChild(listener.update.area.hitst2);
        
        listener.update.area.hits1.clearEntityModifiers();
        listener.update.area.hits1.setIgnoreUpdate(true);
        listener.update.area.game.playentity.detachChild(listener.update.area.hits1);
        listener.update.area.hits2.clearEntityModifiers();
        listener.update.area.hits2.setIgnoreUpdate(true);
        listener.update.area.game.playentity.detachChild(listener.update.area.hits2);
        
        // icon and touch may be null, so they are handled only when present; the other fields are
        // dereferenced without a check.
        if (listener.update.area.icon != null)
        {
        listener.update.area.icon.setIgnoreUpdate(true);
        listener.update.area.game.playentity.detachChild(listener.update.area.icon);
        }
        if (listener.update.area.touch != null)
        {
        listener.update.area.touch.setIgnoreUpdate(true);
        listener.update.area.game.playentity.detachChild(listener.update.area.touch);
        }
        // HitTouchAreaUpdate has already set htext to ignore updates, so it only needs to be
        // detached here.
        listener.update.area.game.playentity.detachChild(listener.update.area.htext);
    }
}
