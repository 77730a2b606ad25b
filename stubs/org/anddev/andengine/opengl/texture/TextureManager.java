/* Stand-in for the AndEngine GLES1 engine (served by no registry here): no rendering, only what the game calls. */
package org.anddev.andengine.opengl.texture;

import java.util.HashSet;

import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;

/** Keeps the set of loaded atlases; loading one decodes each of its sources once. */
public class TextureManager {
	private final HashSet<BitmapTextureAtlas> mLoaded = new HashSet<BitmapTextureAtlas>();

	public synchronized boolean loadTexture(BitmapTextureAtlas pTexture) {
		if (mLoaded.contains(pTexture)) {
			return false;
		}
		pTexture.load();
		return mLoaded.add(pTexture);
	}

	public void loadTextures(BitmapTextureAtlas... pTextures) {
		for (BitmapTextureAtlas texture : pTextures) {
			loadTexture(texture);
		}
	}

	public synchronized boolean unloadTexture(BitmapTextureAtlas pTexture) {
		return mLoaded.remove(pTexture);
	}
}
