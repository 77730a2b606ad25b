/* Stand-in for the AndEngine GLES1 engine (served by no registry here): no rendering, only what the game calls. */
package org.anddev.andengine.entity;

import java.util.ArrayList;

import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.modifier.IEntityModifier;

/**
 * A node of the scene tree. onUpdate advances its modifiers, update handlers and children,
 * unless it ignores updates. Lists are copied before they are walked, so a listener may attach,
 * detach or clear while an update runs.
 */
public class Entity implements IEntity {
	private final ArrayList<IEntity> mChildren = new ArrayList<IEntity>();
	private final ArrayList<IEntityModifier> mModifiers = new ArrayList<IEntityModifier>();
	private final ArrayList<IUpdateHandler> mUpdateHandlers = new ArrayList<IUpdateHandler>();
	private IEntity mParent;
	protected float mX, mY;
	private float mScaleX = 1, mScaleY = 1, mScaleCenterX, mScaleCenterY;
	private float mRotation;
	private float mRed = 1, mGreen = 1, mBlue = 1, mAlpha = 1;
	private boolean mVisible = true;
	private boolean mIgnoreUpdate;
	private Object mUserData;
	private int mZIndex;

	public Entity() {
	}

	public Entity(float pX, float pY) {
		mX = pX;
		mY = pY;
	}

	public synchronized void attachChild(IEntity pEntity) {
		mChildren.add(pEntity);
		pEntity.setParent(this);
	}

	public synchronized boolean detachChild(IEntity pEntity) {
		if (pEntity != null && mChildren.remove(pEntity)) {
			pEntity.setParent(null);
			return true;
		}
		return false;
	}

	public IEntity getParent() {
		return mParent;
	}

	public void setParent(IEntity pEntity) {
		mParent = pEntity;
	}

	public synchronized int getChildCount() {
		return mChildren.size();
	}

	public synchronized IEntity getChild(int pIndex) {
		return mChildren.get(pIndex);
	}

	public float getX() {
		return mX;
	}

	public float getY() {
		return mY;
	}

	public void setPosition(float pX, float pY) {
		mX = pX;
		mY = pY;
	}

	public void setScale(float pScale) {
		mScaleX = pScale;
		mScaleY = pScale;
	}

	public void setScaleX(float pScaleX) {
		mScaleX = pScaleX;
	}

	public float getScaleX() {
		return mScaleX;
	}

	public float getScaleY() {
		return mScaleY;
	}

	public void setScaleCenter(float pX, float pY) {
		mScaleCenterX = pX;
		mScaleCenterY = pY;
	}

	public void setRotation(float pRotation) {
		mRotation = pRotation;
	}

	public float getRed() {
		return mRed;
	}

	public float getGreen() {
		return mGreen;
	}

	public float getBlue() {
		return mBlue;
	}

	public float getAlpha() {
		return mAlpha;
	}

	public void setAlpha(float pAlpha) {
		mAlpha = pAlpha;
	}

	public void setColor(float pRed, float pGreen, float pBlue) {
		mRed = pRed;
		mGreen = pGreen;
		mBlue = pBlue;
	}

	public boolean isVisible() {
		return mVisible;
	}

	public void setVisible(boolean pVisible) {
		mVisible = pVisible;
	}

	public boolean isIgnoreUpdate() {
		return mIgnoreUpdate;
	}

	public void setIgnoreUpdate(boolean pIgnoreUpdate) {
		mIgnoreUpdate = pIgnoreUpdate;
	}

	public Object getUserData() {
		return mUserData;
	}

	public void setUserData(Object pUserData) {
		mUserData = pUserData;
	}

	public void setZIndex(int pZIndex) {
		mZIndex = pZIndex;
	}

	public synchronized void registerEntityModifier(IEntityModifier pModifier) {
		mModifiers.add(pModifier);
	}

	public synchronized void clearEntityModifiers() {
		mModifiers.clear();
	}

	public synchronized void registerUpdateHandler(IUpdateHandler pHandler) {
		mUpdateHandlers.add(pHandler);
	}

	public void onUpdate(float pSecondsElapsed) {
		if (mIgnoreUpdate) {
			return;
		}
		ArrayList<IEntityModifier> modifiers;
		ArrayList<IUpdateHandler> handlers;
		ArrayList<IEntity> children;
		synchronized (this) {
			modifiers = new ArrayList<IEntityModifier>(mModifiers);
			handlers = new ArrayList<IUpdateHandler>(mUpdateHandlers);
			children = new ArrayList<IEntity>(mChildren);
		}
		for (IEntityModifier modifier : modifiers) {
			modifier.onUpdate(pSecondsElapsed, this);
			if (modifier.isFinished()) {
				synchronized (this) {
					mModifiers.remove(modifier);
				}
			}
		}
		for (IUpdateHandler handler : handlers) {
			handler.onUpdate(pSecondsElapsed);
		}
		// In AndEngine, Entity.onUpdate is final and runs the modifiers, update handlers and
		// children inside onManagedUpdate, so a subclass that overrides it without calling super
		// stops all three. In this stub, onManagedUpdate is an empty hook between the handlers and
		// the children, and those still run either way.
		onManagedUpdate(pSecondsElapsed);
		for (IEntity child : children) {
			child.onUpdate(pSecondsElapsed);
		}
	}

	/** Called on each update that is not ignored, before the children. */
	protected void onManagedUpdate(float pSecondsElapsed) {
	}
}
