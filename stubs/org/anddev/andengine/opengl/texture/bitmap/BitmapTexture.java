/* Stand-in for the AndEngine GLES1 engine (served by no registry here): no rendering, only what the game calls. */
package org.anddev.andengine.opengl.texture.bitmap;

public class BitmapTexture {
	public enum BitmapTextureFormat {
		RGBA_8888
	}
}
