package com.meldeto.BBVR.game;

import android.graphics.Bitmap;

import org.anddev.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;

/**
 * A fully transparent bitmap of the given size, laid under a tiled sheet so that the atlas
 * around the sheet's frames stays clear.
 */
public class TransparentBitmapTextureAtlasSource implements IBitmapTextureAtlasSource {
	private final int width;
	private final int height;

	public TransparentBitmapTextureAtlasSource(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public Bitmap onLoadBitmap(Bitmap.Config config) {
		Bitmap bitmap = Bitmap.createBitmap(width, height, config);
		bitmap.eraseColor(0);
		return bitmap;
	}
}
