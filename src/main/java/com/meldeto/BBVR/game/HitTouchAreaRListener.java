/*
 * Tags r with "ONmove" for as long as the 0.5-second alpha fade from HitTouchAreaUpdate runs, and
 * sets the tag back to null once that fade ends.
 */
package com.meldeto.BBVR.game;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.util.modifier.IModifier;

class HitTouchAreaRListener implements IEntityModifier.IEntityModifierListener 
{
    final HitTouchAreaUpdate update;
    
    HitTouchAreaRListener(HitTouchAreaUpdate u) 
    {
        update = u;
    }

    public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) 
    {
        update.area.r.setUserData("ONmove");
    }

    public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) 
    {
        update.area.r.setUserData(null);
    }
}
