/*
 * Checks the static helpers of PublicData one at a time. These are skin and singer mapping, level
 * and bonus values from exp, the null character's bonus, grade letters, the per-play reset and the
 * catalogue reset. The fields are static and shared by every test, so each test sets the fields it
 * reads.
 */
package com.meldeto.BBVR.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.meldeto.BBVR.R;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PublicDataTest {
	Context context = RuntimeEnvironment.getApplication();

	/**
	 * Gives the exp at which level L begins: exp(1) is 50, exp(2) is 150 and exp(50) is 63750.
	 */
	private static int exp(int level) {
		return 25 * level * (level + 1);
	}

	@Test
	public void setskinAndSetsinggerAreInversesAndIgnoreUnknownValues() {
		for (int skin = 0; skin <= 8; skin++) {
			PublicData.setskin(skin);
			String name = PublicData.name;
			// Switching to another skin first means setsingger must restore the skin from the name
			// alone.
			PublicData.setskin(skin == 0 ? 1 : 0);
			PublicData.setsingger(name);
			assertEquals(skin, PublicData.skin);
		}
		PublicData.setskin(3);
		// The unknown skin 42 is stored, but the name stays "len" from skin 3.
		PublicData.setskin(42);
		assertEquals(42, PublicData.skin);
		assertEquals("len", PublicData.name);
		PublicData.setsingger("nobody");
		assertEquals("nobody", PublicData.name);
		assertEquals(42, PublicData.skin);
	}

	@Test
	public void setabilityGivesLevelsAndEachCharactersBonus() {
		PublicData.setskin(0);
		PublicData.setability(0, context);
		assertEquals(0, PublicData.lv);
		assertEquals(0, PublicData.expfloat, 0);
		// 120 lies between exp(1) = 50 and exp(2) = 150, so lv is 1 and expfloat is (120 - 50) /
		// 100 = 0.7.
		PublicData.setability(120, context);
		assertEquals(1, PublicData.lv);
		assertEquals(0.7f, PublicData.expfloat, 0.0001);
		PublicData.setability(exp(50), context);
		assertEquals(50, PublicData.lv);
		assertEquals(5, PublicData.mikuab);
		assertEquals(context.getString(R.string.miku), PublicData.getability());
		PublicData.setskin(3);
		PublicData.setability(exp(35), context);
		assertEquals(120, PublicData.hpplus);
		assertEquals(3, PublicData.plus);
		// 320 is the base 200 plus the hpplus of 120, the same sum that reset gives.
		assertEquals(320, PublicData.hp);
		assertEquals(0, PublicData.mikuab);
		PublicData.setskin(4);
		PublicData.setability(exp(50), context);
		assertEquals(0.5f, PublicData.rinab, 0.0001);
		assertEquals(200, PublicData.hp);
		PublicData.setskin(7);
		PublicData.setability(exp(23), context);
		assertEquals(1.2f, PublicData.tetoab, 0.0001);
		// With the rin skin gone, rinab returns to 1.
		assertEquals(1f, PublicData.rinab, 0);
		assertEquals(20, PublicData.per);
		assertEquals(30, PublicData.per2);
	}

	@Test
	public void setnullabSetsOnlyItsBonusAndProgress() {
		PublicData.lv = 7;
		PublicData.exp = 99;
		// Only nullab and expfloat change; lv and exp keep the values set above.
		PublicData.setnullab(exp(25));
		assertEquals(1.2f, PublicData.nullab, 0.0001);
		assertEquals(0f, PublicData.expfloat, 0);
		PublicData.setnullab(0);
		assertEquals(1f, PublicData.nullab, 0);
		assertEquals(7, PublicData.lv);
		assertEquals(99, PublicData.exp);
	}

	@Test
	public void getlevelNamesEachEvaluateAndKeepsTheLastOutsideThem() {
		String[] levels = {"SS", "S", "A", "B", "C", "D", "E"};
		for (int i = 0; i < levels.length; i++) {
			PublicData.evaluate = i;
			assertEquals(levels[i], PublicData.getlevel());
		}
		// An evaluate value past the six named grades still gives "E".
		PublicData.evaluate = 9;
		assertEquals("E", PublicData.getlevel());
	}

	@Test
	public void resetClearsThePlayAndSetsHpFromHpplus() {
		PublicData.hpplus = 120;
		PublicData.perfect = 5;
		PublicData.combo = 3;
		PublicData.total = 40;
		PublicData.linenum.add(2);
		PublicData.reset();
		assertEquals(320, PublicData.hp);
		// hpmax is double the hp, 640 for 320.
		assertEquals(640, PublicData.hpmax);
		assertEquals(0, PublicData.perfect + PublicData.combo + PublicData.total);
		assertTrue(PublicData.linenum.isEmpty());
		// hpplus is cleared so later tests in this class do not start with the bonus.
		PublicData.hpplus = 0;
	}

	@Test
	public void redownloadEmptiesTheCatalogue() {
		ArrayList<String> names = new ArrayList<String>();
		names.add("song");
		PublicData.musicname.add(names);
		PublicData.host.add("http://host/");
		PublicData.version = 4;
		PublicData.downloadseason = 7;
		PublicData.mode = "hard";
		PublicData.redownload();
		// The inner song list is emptied too, not only removed from musicname.
		assertTrue(names.isEmpty());
		assertTrue(PublicData.musicname.isEmpty());
		assertTrue(PublicData.host.isEmpty());
		assertEquals(0, PublicData.version);
		assertEquals(1, PublicData.downloadseason);
		// assertSame checks that mode is the "normal" literal itself, as SelectTest's mode checks
		// also require.
		assertSame("normal", PublicData.mode);
	}
}
