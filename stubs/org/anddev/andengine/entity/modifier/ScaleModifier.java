/* Stand-in for the AndEngine GLES1 engine (served by no registry here): no rendering, only what the game calls. */
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.IEntity;

public class ScaleModifier extends DurationEntityModifier {
	private final float mFrom, mTo;

	public ScaleModifier(float pDuration, float pFromScale, float pToScale) {
		super(pDuration);
		mFrom = pFromScale;
		mTo = pToScale;
	}

	protected void onSetValues(IEntity pItem, float pPercent) {
		pItem.setScale(between(mFrom, mTo, pPercent));
	}
}
