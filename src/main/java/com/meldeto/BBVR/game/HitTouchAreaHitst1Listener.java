/*
 * Sets the "ONmove" user data on hitst1 when its fade sequence starts and sets it to null when the
 * sequence finishes; HitTouchAreaUpdate reads this non-null tag to decide whether to clear the old
 * modifiers first.
 */
package com.meldeto.BBVR.game;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.util.modifier.IModifier;

class HitTouchAreaHitst1Listener implements IEntityModifier.IEntityModifierListener 
{
    final HitTouchAreaUpdate update;

    HitTouchAreaHitst1Listener(HitTouchAreaUpdate u) 
    {
        update = u;
    }

    public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) 
    {
        update.area.hitst1.setUserData("ONmove");
    }

    public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) 
    {
        update.area.hitst1.setUserData(null);
    }
}
