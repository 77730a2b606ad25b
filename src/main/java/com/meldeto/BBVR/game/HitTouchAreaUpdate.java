/*
 * Starts the exit animation of a hit area: each sprite that is not set to ignore updates gets a
 * 0.5-second fade to transparent black. A sprite whose user data is still set has its modifiers
 * cleared first, so running this again restarts its fade instead of stacking a second one. The
 * icon's fade is registered last, and its listener queues HitTouchAreaIconCleanup, which detaches
 * everything.
 */
package com.meldeto.BBVR.game;

import org.anddev.andengine.entity.modifier.AlphaModifier;
import org.anddev.andengine.entity.modifier.ColorModifier;
import org.anddev.andengine.entity.modifier.ParallelEntityModifier;
import org.anddev.andengine.entity.modifier.ScaleModifier;
import org.anddev.andengine.entity.modifier.SequenceEntityModifier;

class HitTouchAreaUpdate implements Runnable
{
    /**
     * The hit area whose sprites are animated here; every listener built below reaches those
     * sprites through this field.
     */
    final HitTouchArea area;

    HitTouchAreaUpdate(HitTouchArea a) 
    {
        area = a;
    }

    /**
     * Sprites that have isIgnoreUpdate set, the state HitTouchAreaIconCleanup leaves them in, are
     * skipped and get no new fade.
     */
    public void run() 
    {
        // A non-null user data marks a sprite whose fade is still running; restart it
        if (!area.hitst1.isIgnoreUpdate()) {
                if (area.hitst1.getUserData() != null) {
                            area.hitst1.clearEntityModifiers();
                        }
    
                // hitst1 fades from its current values, not from 1.0: at alpha 0.8 it goes from
                // 0.8 to 0 in 0.5 seconds, while red, green and blue each go from their present
                // value to 0.
                area.hitst1.registerEntityModifier(new SequenceEntityModifier(new HitTouchAreaHitst1Listener(this),
                        new ParallelEntityModifier(new AlphaModifier(0.5f, area.hitst1.getAlpha(), 0.0f),
                        new ColorModifier(0.5f, area.hitst1.getRed(), 0.0f, area.hitst1.getGreen(), 0.0f, area.hitst1.getBlue(), 0.0f))));
            }
    
            if (!area.hitst2.isIgnoreUpdate()) {
                if (area.hitst2.getUserData() != null) {
                    area.hitst2.clearEntityModifiers();
                }
    
                area.hitst2.registerEntityModifier(new SequenceEntityModifier(new HitTouchAreaHitst2Listener(this),
                        new ParallelEntityModifier(new AlphaModifier(0.5f, area.hitst2.getAlpha(), 0.0f),
                        new ColorModifier(0.5f, area.hitst2.getRed(), 0.0f, area.hitst2.getGreen(), 0.0f, area.hitst2.getBlue(), 0.0f))));
            }
    
            if (!area.hitsbg1.isIgnoreUpdate()) {
                if (area.hitsbg1.getUserData() != null) {
                    area.hitsbg1.clearEntityModifiers();
                }
    
                // The background sprites always restart from opaque white, so one caught at alpha
                // 0.3 part-way through a fade jumps back to 1.0 before it fades to 0 again.
                area.hitsbg1.registerEntityModifier(new SequenceEntityModifier(new HitTouchAreaHitsbg1Listener(this),
                        new ParallelEntityModifier(new AlphaModifier(0.5f, 1.0f, 0.0f),
                        new ColorModifier(0.5f, 1.0f, 0.0f, 1.0f, 0.0f, 1.0f, 0.0f))));
            }
    
            if (!area.hitsbg2.isIgnoreUpdate()) {
                if (area.hitsbg2.getUserData() != null) {
                    area.hitsbg2.clearEntityModifiers();
                }
    
                area.hitsbg2.registerEntityModifier(new SequenceEntityModifier(new HitTouchAreaHitsbg2Listener(this),
                        new ParallelEntityModifier(new AlphaModifier(0.5f, 1.0f, 0.0f),
                        new ColorModifier(0.5f, 1.0f, 0.0f, 1.0f, 0.0f, 1.0f, 0.0f))));
            }
    
            if (!area.hitstbg2.isIgnoreUpdate()) {
                if (area.hitstbg2.getUserData() != null) {
                    area.hitstbg2.clearEntityModifiers();
                }
    
                area.hitstbg2.registerEntityModifier(new SequenceEntityModifier(new HitTouchAreaHitstbg2Listener(this),
                        new ParallelEntityModifier(new AlphaModifier(0.5f, 1.0f, 0.0f),
                        new ColorModifier(0.5f, 1.0f, 0.0f, 1.0f, 0.0f, 1.0f, 0.0f))));
            }
    
            if (!area.hitstbg1.isIgnoreUpdate()) {
                if (area.hitstbg1.getUserData() != null) {
                    area.hitstbg1.clearEntityModifiers();
                }
    
                area.hitstbg1.registerEntityModifier(new SequenceEntityModifier(new HitTouchAreaHitstbg1Listener(this),
                        new ParallelEntityModifier(new AlphaModifier(0.5f, 1.0f, 0.0f),
                        new ColorModifier(0.5f, 1.0f, 0.0f, 1.0f, 0.0f, 1.0f, 0.0f))));
            }
    
            // htext gets no fade; freezing it stops its updates at once, and
            // HitTouchAreaIconCleanup detaches it later.
            area.htext.setIgnoreUpdate(true);
    
            // hits1 and hits2 fade from their current values but have no listener and no user-data
            // check, so a second run adds another fade beside any that is still running.
            if (!area.hits1.isIgnoreUpdate()) {
                area.hits1.registerEntityModifier(new ParallelEntityModifier(new AlphaModifier(0.5f, area.hits1.getAlpha(), 0.0f),   new ColorModifier(0.5f, area.hits1.getRed(), 0.0f, area.hits1.getGreen(), 0.0f, area.hits1.getBlue(), 0.0f)));
            }
    
            if (!area.hits2.isIgnoreUpdate()) 
            {
                area.hits2.registerEntityModifier(new ParallelEntityModifier(new AlphaModifier(0.5f, area.hits2.getAlpha(), 0.0f),   new ColorModifier(0.5f, area.hits2.getRed(), 0.0f, area.hits2.getGreen(), 0.0f, area.hits2.getBlue(), 0.0f)));
            }
    
            // Each rtr sprite gets a listener built with its own index i, which
            // HitTouchAreaRtrListener uses to find the sprite again and to tell whether it is the
            // last one.
            if (area.rtr.size() > 0)
            {
                for (int i = 0; i < area.rtr.size(); i++)
                {
            
                    if (!area.rtr.get(i).isIgnoreUpdate()) 
                    {
            
                        if (area.rtr.get(i).getUserData() != null) 
                        {
                            area.rtr.get(i).clearEntityModifiers();
                        }
            
                        area.rtr.get(i).registerEntityModifier(new SequenceEntityModifier(new HitTouchAreaRtrListener(this, i),
                                new ParallelEntityModifier(new AlphaModifier(0.5f, 1.0f, 0.0f),   new ColorModifier(0.5f, 1.0f, 0.0f, 1.0f, 0.0f, 1.0f, 0.0f))));
                    }
                }
            }
    
            // r only loses alpha, not colour, and no isIgnoreUpdate check is made for it. The icon
            // grows from scale 1.0 to 2.0 as it fades, over the same 0.5 seconds as every other
            // fade here.
            area.r.registerEntityModifier(new SequenceEntityModifier(new HitTouchAreaRListener(this), new AlphaModifier(0.5f, 1.0f, 0.0f)));
    
            // When the icon fade ends, the whole hit area is removed from the scene
            area.icon.registerEntityModifier(new SequenceEntityModifier(new HitTouchAreaIconListener(this), new ParallelEntityModifier(   new ScaleModifier(0.5f, 1.0f, 2.0f), new AlphaModifier(0.5f, 1.0f, 0.0f),   new ColorModifier(0.5f, 1.0f, 0.0f, 1.0f, 0.0f, 1.0f, 0.0f))));
    }
}
