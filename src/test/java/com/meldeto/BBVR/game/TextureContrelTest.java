/*
 * Loads and unloads every TextureContrel texture set on a Robolectric context, including play
 * textures for each skin 0 to 8 at levels 0, 10, ..., 50. It also checks that the bonus, privacy
 * and HTP sets raise their load flags, clear them, and empty their regions on unload.
 */
package com.meldeto.BBVR.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import android.content.Context;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TextureContrelTest {

	@Test
	public void everyTextureSetLoadsForEveryCharacterAndTier() {
		Context context = RuntimeEnvironment.getApplication();
		// Asset names are resolved under gfx/, so this must be set before any load.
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
				// 25 * level * (level + 1) is the ability that gives exactly this level: for tier
				// 3, level 30 needs 25 * 30 * 31 = 23250, which the next assert checks.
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

	@Test
	public void otherSetsSetAndClearTheirFlagsAndASecondLoadAppends() {
		Context context = RuntimeEnvironment.getApplication();
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		TextureContrel textures = new TextureContrel(new Engine(new Camera(0, 0, 854, 480)), context);
		textures.loadBonus();
		TextureRegion bonus0 = textures.getBonusTextureRegion(0);
		// A second bonus load adds regions instead of replacing them, so the region at index 0
		// stays the same object.
		textures.loadBonus();
		assertSame(bonus0, textures.getBonusTextureRegion(0));
		assertEquals(bonus0.getWidth(), textures.getBonusTextureRegion(4).getWidth());
		textures.loadPrivacy();
		textures.loadskinHTP();
		// After one load of each set the three flags add up to 3, and after the unloads they add
		// up to 0.
		assertEquals(3, textures.getIsLoadBonus() + textures.getIsLoadPrivacy() + textures.getIsLoadHTP());
		textures.unloadBonusTexture();
		textures.unloadPrivacyTexture();
		textures.unloadHTPTexture();
		assertEquals(0, textures.getIsLoadBonus() + textures.getIsLoadPrivacy() + textures.getIsLoadHTP());
		for (Runnable getter : new Runnable[] {() -> textures.getBonusTextureRegion(0), () -> textures.getPrivacyTextureRegion(0),
				() -> textures.getHTPTextureRegion(0), () -> textures.getHTPTiledTextureRegion(0)}) {
			// After an unload each getter must throw IndexOutOfBoundsException; fail() catches a
			// getter that still returns a region.
			try {
				getter.run();
				fail();
			} catch (IndexOutOfBoundsException expected) {
			}
		}
	}
}
