/* Stand-in for the AndEngine GLES1 engine (served by no registry here): no rendering, only what the game calls. */
package org.anddev.andengine.opengl.texture.atlas.bitmap.source;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

/** An image in the assets; its size is read at construction, so a missing image fails here. */
public class AssetBitmapTextureAtlasSource implements IBitmapTextureAtlasSource {
	private final Context mContext;
	private final String mAssetPath;
	private final int mWidth, mHeight;

	public AssetBitmapTextureAtlasSource(Context pContext, String pAssetPath) {
		mContext = pContext;
		mAssetPath = pAssetPath;
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		decode(options);
		mWidth = options.outWidth;
		mHeight = options.outHeight;
		if (mWidth <= 0 || mHeight <= 0) {
			throw new IllegalArgumentException("not an image: " + pAssetPath);
		}
	}

	private Bitmap decode(BitmapFactory.Options pOptions) {
		try (InputStream in = mContext.getAssets().open(mAssetPath)) {
			return BitmapFactory.decodeStream(in, null, pOptions);
		} catch (IOException e) {
			throw new IllegalArgumentException("asset missing: " + mAssetPath, e);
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
		return decode(options);
	}

	@Override
	public String toString() {
		return mAssetPath;
	}
}
