/* Stand-in for the AndEngine GLES1 engine (served by no registry here): no rendering, only what the game calls. */
package org.anddev.andengine.opengl.texture.atlas.bitmap;

import android.graphics.Bitmap;

import java.util.ArrayList;

import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.anddev.andengine.opengl.texture.bitmap.BitmapTexture;

/** A power-of-two atlas; each source must lie inside it. */
public class BitmapTextureAtlas {
	private final int mWidth, mHeight;
	private final ArrayList<IBitmapTextureAtlasSource> mSources = new ArrayList<IBitmapTextureAtlasSource>();

	public BitmapTextureAtlas(int pWidth, int pHeight, TextureOptions pTextureOptions) {
		this(pWidth, pHeight, BitmapTexture.BitmapTextureFormat.RGBA_8888, pTextureOptions);
	}

	/**
	 * The format and texture options are ignored here, unlike AndEngine, which keeps them for the
	 * texture.
	 */
	public BitmapTextureAtlas(int pWidth, int pHeight, BitmapTexture.BitmapTextureFormat pFormat, TextureOptions pTextureOptions) {
		if (Integer.bitCount(pWidth) != 1 || Integer.bitCount(pHeight) != 1) {
			throw new IllegalArgumentException("width and height must be powers of two: " + pWidth + "x" + pHeight);
		}
		mWidth = pWidth;
		mHeight = pHeight;
	}

	public void addTextureAtlasSource(IBitmapTextureAtlasSource pSource, int pX, int pY) {
		if (pX < 0 || pY < 0 || pX + pSource.getWidth() > mWidth || pY + pSource.getHeight() > mHeight) {
			throw new IllegalArgumentException("source of " + pSource.getWidth() + "x" + pSource.getHeight()
					+ " at " + pX + "," + pY + " does not fit the " + mWidth + "x" + mHeight + " atlas");
		}
		mSources.add(pSource);
	}

	/**
	 * Only decodes then recycles each source; AndEngine instead uploads the bitmaps to OpenGL.
	 */
	public void load() {
		for (IBitmapTextureAtlasSource source : mSources) {
			Bitmap bitmap = source.onLoadBitmap(Bitmap.Config.ARGB_8888);
			if (bitmap == null) {
				throw new IllegalArgumentException("source could not be decoded: " + source);
			}
			bitmap.recycle();
		}
	}
}
