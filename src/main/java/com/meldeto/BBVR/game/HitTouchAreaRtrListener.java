/*
 * Tags one rtr sprite, found by its list index, with "ONmove" while its fade runs; when that fade
 * ends the sprite is frozen.
 */
package com.meldeto.BBVR.game;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.util.modifier.IModifier;

class HitTouchAreaRtrListener implements IEntityModifier.IEntityModifierListener 
{
    final HitTouchAreaUpdate update;
    final int index;
    
    HitTouchAreaRtrListener(HitTouchAreaUpdate a, int i) 
    {
        update = a;
        index = i;
    }

    public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) 
    {
        update.area.rtr.get(index).setUserData("ONmove");
    }

    public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) 
    {
        update.area.rtr.get(index).setUserData(null);
        // Freezing the sprite makes later HitTouchAreaUpdate runs skip it; with three sprites,
        // only the listener with index 2 passes the 2 + 1 == 3 test below.
        update.area.rtr.get(index).setIgnoreUpdate(true);
        // The last sprite's fade ending removes them all
        if (index + 1 == update.area.rtr.size())
        update.area.game.mEngine.runOnUpdateThread(new HitTouchAreaRtrCleanup(this));
    }
}
