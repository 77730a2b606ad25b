/* Stand-in for the AndEngine GLES1 engine (served by no registry here): no rendering, only what the game calls. */
package org.anddev.andengine.opengl.font;

import android.graphics.Paint;
import android.graphics.Typeface;

/** Measures text in a typeface and size; the widest line gives the width. */
public class Font {
	private final Paint mPaint = new Paint();

	public Font(Typeface pTypeface, float pSize) {
		mPaint.setTypeface(pTypeface);
		mPaint.setTextSize(pSize);
	}

	public float getLineHeight() {
		return mPaint.getTextSize();
	}

	public float getStringWidth(String pText) {
		float width = 0;
		for (String line : pText.split("\n")) {
			width = Math.max(width, mPaint.measureText(line));
		}
		return width;
	}
}
