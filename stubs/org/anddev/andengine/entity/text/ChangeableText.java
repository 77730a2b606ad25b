/* Stand-in for the AndEngine GLES1 engine (served by no registry here): no rendering, only what the game calls. */
package org.anddev.andengine.entity.text;

import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.opengl.font.Font;

/** A text whose width and height follow its text in its font. */
public class ChangeableText extends Shape {
	private final Font mFont;
	private String mText;

	public ChangeableText(float pX, float pY, Font pFont, String pText) {
		super(pX, pY, 0, 0);
		mFont = pFont;
		setText(pText);
	}

	public String getText() {
		return mText;
	}

	public void setText(String pText) {
		mText = pText;
		mWidth = mFont.getStringWidth(pText);
		mHeight = mFont.getLineHeight() * pText.split("\n", -1).length;
	}
}
