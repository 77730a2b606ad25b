/* Stand-in for the AndEngine GLES1 engine (served by no registry here): no rendering, only what the game calls. */
package org.anddev.andengine.entity;

import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.modifier.IEntityModifier;

public interface IEntity {
	void attachChild(IEntity pEntity);

	boolean detachChild(IEntity pEntity);

	IEntity getParent();

	void setParent(IEntity pEntity);

	int getChildCount();

	IEntity getChild(int pIndex);

	float getX();

	float getY();

	void setPosition(float pX, float pY);

	void setScale(float pScale);

	float getScaleX();

	void setAlpha(float pAlpha);

	float getAlpha();

	void setColor(float pRed, float pGreen, float pBlue);

	boolean isVisible();

	void setVisible(boolean pVisible);

	boolean isIgnoreUpdate();

	void setIgnoreUpdate(boolean pIgnoreUpdate);

	Object getUserData();

	void setUserData(Object pUserData);

	int getZIndex();

	void setZIndex(int pZIndex);

	void registerEntityModifier(IEntityModifier pModifier);

	void clearEntityModifiers();

	void registerUpdateHandler(IUpdateHandler pHandler);

	void onUpdate(float pSecondsElapsed);
}
