/*
 * Does nothing when the icon's fade starts; when the fade finishes, it queues
 * HitTouchAreaIconCleanup through runOnUpdateThread, and that cleanup detaches every sprite of the
 * hit area.
 */
package com.meldeto.BBVR.game;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.util.modifier.IModifier;

class HitTouchAreaIconListener implements IEntityModifier.IEntityModifierListener 
{
    final HitTouchAreaUpdate update;
    
    HitTouchAreaIconListener(HitTouchAreaUpdate u) 
    {
        update = u;
    }

    public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) 
    {

    }

    public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) 
    {
        update.area.game.mEngine.runOnUpdateThread(new HitTouchAreaIconCleanup(this));
    }
}
