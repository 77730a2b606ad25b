/* Stand-in for the AndEngine GLES1 engine (served by no registry here): no rendering, only what the game calls. */
package org.anddev.andengine.opengl.texture.atlas.bitmap.source;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

/** An image file on disk; its size is read at construction, so a missing file fails here. */
public class FileBitmapTextureAtlasSource implements IBitmapTextureAtlasSource {
	private final File mFile;
	private final int mWidth, mHeight;

	public FileBitmapTextureAtlasSource(File pFile) {
		mFile = pFile;
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(pFile.getPath(), options);
		mWidth = options.outWidth;
		mHeight = options.outHeight;
		if (mWidth <= 0 || mHeight <= 0) {
			throw new IllegalArgumentException("not an image: " + pFile);
		}
	}

	public int getWidth() {
		return mWidth;
	}

	public int getHeight() {
		return mHeight;
	}

	public Bitmap onLoadBitmap(Bitmap.Config pBitmapConfig) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = pBitmapConfig;
		return BitmapFactory.decodeFile(mFile.getPath(), options);
	}

	@Override
	public String toString() {
		return mFile.getPath();
	}
}
