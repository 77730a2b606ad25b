/*
 * Animated sprite that carries a lock flag and five integer markers for game logic to set and
 * read. A new sprite, and any sprite after resetnum(), starts locked with every marker at -1, so
 * -1 stands for unset. lock() and unlock() change only the flag and leave the markers as they are.
 */
package com.meldeto.BBVR.game;

import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class AnimatedSpriteR extends AnimatedSprite {
    //------------------------------------------------------------------------
    // 初期化
    //------------------------------------------------------------------------
    // animatedSpriteの拡張クラス.ロックを追加.
    public AnimatedSpriteR(float pX, float pY,
            TiledTextureRegion pTiledTextureRegion)
    {
        // The superclass builds the sprite from the tiled texture region before the extra state is
        // set.
        super(pX, pY,pTiledTextureRegion);


        // 初期化
        hitnum = -1;
        firstnum = -1;
        line = -1;
        lastnum = -1;
        totalnum = -1;
        // Sprites begin locked, so islock() returns true until unlock() is called.
        lock = true;

    }

    //------------------------------------------------------------------------
    // セッタ・ゲッタ
    //------------------------------------------------------------------------
    public void sethitnum(int value){ hitnum = value; }
    public void setfirstnum(int value)
    { firstnum = value; }
    public void setline(int value){ line = value; }
	public void setlastnum(int value)
    { lastnum = value; }
    public void settotalnum(int value)
    { totalnum = value; }
	public int gethitnum(){ return this.hitnum; }
	public int getfirstnum(){ return this.firstnum; }
	public int getline(){ return this.line; }
	public int getlastnum(){ return this.lastnum; }
	public int gettotalnum(){ return this.totalnum; }

    //------------------------------------------------------------------------
    // ファンクション
    //------------------------------------------------------------------------
    // ロック
    public void lock(){ lock = true; }
    // アンロック
    public void unlock(){ lock = false; }
    // 現在どちらの状態かを確認する
    public boolean islock(){ return lock; }
    // 各種NUMのリセット
    public void resetnum()
    {
        // resetnum() relocks as well as clearing the markers, returning the sprite to its
        // constructor state.
        lock = true;

        hitnum = -1;
        firstnum = -1;
        line = -1;
        lastnum = -1;
        totalnum = -1;
    }

    //------------------------------------------------------------------------
    // メンバ変数
    //------------------------------------------------------------------------
    private int hitnum;
    private int firstnum;
    private int line;
    private int lastnum;
    private int totalnum;
    private boolean lock;

}
