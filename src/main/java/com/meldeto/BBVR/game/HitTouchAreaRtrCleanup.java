/*
 * Detaches every rtr sprite from the game's playentity and then empties the list, so a later
 * HitTouchAreaUpdate run finds a size of zero and registers no fades for them.
 */
package com.meldeto.BBVR.game;

class HitTouchAreaRtrCleanup implements Runnable
{
    final HitTouchAreaRtrListener listener;
    
    HitTouchAreaRtrCleanup(HitTouchAreaRtrListener o) 
    {
        listener = o;
    }

    public void run() 
    {
        for (int i = 0; i < listener.update.area.rtr.size(); i++)
        {
                 listener.update.area.game.playentity.detachChild(listener.update.area.rtr.get(i));     
        }
        listener.update.area.rtr.clear();
    }
}
