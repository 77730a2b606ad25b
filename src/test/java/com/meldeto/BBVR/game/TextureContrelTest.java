package com.meldeto.BBVR.game;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TextureContrelTest {

	@Test
	public void everyTextureSetLoadsForEveryCharacterAndTier() {
		Context context = RuntimeEnvironment.getApplication();
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		TextureContrel textures = new TextureContrel(new Engine(new Camera(0, 0, 854, 480)), context);
		textures.loadTitleTexture();
		textures.loadSelectTexture();
		textures.loadSelectHTP();
		textures.unloadHTPTexture();
		textures.loadskinHTP();
		textures.unloadHTPTexture();
		textures.loadplayHTP();
		textures.loadPrivacy();
		textures.loadBonus();
		for (int skin = 0; skin <= 8; skin++) {
			for (int tier = 0; tier <= 5; tier++) {
				int level = tier * 10;
				PublicData.setskin(skin);
				PublicData.setability(25 * level * (level + 1), context);
				assertEquals(level, PublicData.lv);
				textures.loadPlayTexture();
				textures.unloadPlayTexture();
			}
			textures.loadOverTexture();
			textures.unloadOverTexture();
		}
	}
}
