/*
 * Plays season 0's first song through GameHost. setUp waits for the select screen, downloads song
 * 0 and taps it again, which enters the PLAY state. playuntil touches each shown note's lane when
 * its time arrives, and tick advances the engine one frame. The tests check an all-perfect run and
 * what it saves, the life of multi-hit notes, timing grades from off-time touches, HP running out,
 * and the special cell a season clear sets. tearDown stops the activity and the server.
 */
package com.meldeto.BBVR.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.meldeto.BBVR.SQLite.Database;

import java.util.ArrayList;

import org.anddev.andengine.entity.sprite.Sprite;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlayTest {
	GameHost host;
	BBVRgame game;

	@Before
	public void setUp() throws Exception {
		host = new GameHost();
		game = host.select();
		host.download(0);
		// With the charts and MV already in place, a second tap on the same song starts play.
		host.tapsong(0);
		assertEquals(BBVRgame.PLAY, BBVRgame.EntityMode);
	}

	@After
	public void tearDown() throws Exception {
		host.finish();
	}

	private void touch(int line) {
		// A touch is a tap at the centre of the lane's cube sprite.
		Sprite cube = game.cube.get(line);
		host.tap(cube.getX() + cube.getWidth() / 2, cube.getY() + cube.getHeight() / 2);
	}

	/** Touches every note when its time comes, a multi-hit note as often as it takes, unless skipped. */
	private void playuntil(float time, BBVRgame.Note skip) {
		while (BBVRgame.EntityMode == BBVRgame.PLAY && game.playtime < time) {
			// The loop runs over a copy, so it is unaffected if a touch alters game.notes.
			for (BBVRgame.Note note : new ArrayList<BBVRgame.Note>(game.notes)) {
				if (note.shown && !note.done && note != skip && note.time <= game.playtime) {
					// A note without an area takes one touch. A multi-hit note takes as many
					// touches as it has hits left.
					for (int i = note.area == null ? 1 : note.area.hitsLeft; i > 0; i--) {
						touch(note.line);
					}
				}
			}
			host.tick();
		}
	}

	/**
	 * Returns the n-th note with more than one hit, counting from 0, or null if there are fewer.
	 */
	private BBVRgame.Note multihit(int n) {
		for (BBVRgame.Note note : game.notes) {
			if (note.hits > 1 && n-- == 0) {
				return note;
			}
		}
		return null;
	}

	@Test
	public void touchingEveryNoteInTimeGivesAllPerfectAndIsSaved() {
		// This chart's total is 54, while touching every note gives 60 perfects below.
		assertEquals(54, PublicData.total);
		// 1000 s is past the song's end. The loop stops once the state leaves PLAY.
		playuntil(1000, null);
		assertEquals(BBVRgame.OVER, BBVRgame.EntityMode);
		assertEquals(60, PublicData.perfect);
		assertEquals(0, PublicData.miss + PublicData.bad + PublicData.good + PublicData.great);
		assertEquals("SS", PublicData.getlevel());
		String screen = GameHost.screen(game.scene);
		assertTrue(screen.contains("CLEAR  SS"));
		assertTrue(screen.contains("SCORE " + PublicData.score));
		assertEquals(1, game.dbmanager.getNormalComplete(0, 0));
		assertEquals(PublicData.score, game.dbmanager.getNormalScore());
		assertEquals(PublicData.exp, game.dbmanager.getExp("miku"));
		assertTrue(PublicData.exp > 0);
		// The tap at (60, 410) on the result screen goes back to select.
		host.tap(60, 410);
		assertEquals(BBVRgame.SELECT, BBVRgame.EntityMode);
	}

	@Test
	public void multiHitNoteScoresOnceWhenTouchedAndFadesToAMissWhenLeft() {
		BBVRgame.Note first = multihit(0);
		BBVRgame.Note second = multihit(1);
		playuntil(first.time, null);
		int perfect = PublicData.perfect;
		// Across these 0.1 s all of the first multi-hit note's touches add exactly one perfect.
		playuntil(first.time + 0.1f, null);
		assertEquals(perfect + 1, PublicData.perfect);
		assertEquals(0, first.area.hitsLeft);
		assertNull(first.area.getParent());
		assertNull(first.area.icon.getParent());
		// The second multi-hit note is never touched. 1.05 s past its time it has counted one miss
		// while its icon is still attached, and by 1.7 s its area, icon and hit text are all
		// removed.
		playuntil(second.time + 1.05f, second);
		assertEquals(1, PublicData.miss);
		assertTrue(second.area.icon.getParent() != null);
		playuntil(second.time + 1.7f, second);
		assertNull(second.area.icon.getParent());
		assertNull(second.area.getParent());
		assertNull(second.area.hitst1.getParent());
		assertEquals(0, second.area.rtr.size());
	}

	@Test
	public void offTimeTouchesGiveGreatGoodAndBad() {
		// The touches at 2.2 s, 2.35 s and 3.05 s each miss their note's exact time. Between them
		// they give one bad, one great and one good.
		host.play(2.2f);
		touch(2);
		host.play(0.15f);
		touch(0);
		host.play(0.7f);
		touch(1);
		assertEquals(1, PublicData.bad);
		assertEquals(1, PublicData.great);
		assertEquals(1, PublicData.good);
	}

	@Test
	public void hpRunningOutEndsTheSong() {
		// Without any touches, HP runs out before 10 s of play, so the song fails with grade E and
		// no normal completion is saved.
		host.play(10);
		assertEquals(BBVRgame.OVER, BBVRgame.EntityMode);
		assertTrue(game.playtime < 10);
		assertTrue(GameHost.screen(game.scene).contains("FAILED  E"));
		assertEquals(0, game.dbmanager.getNormalComplete(0, 0));
	}

	@Test
	public void lastSongOfASeasonCompletedSetsItsSpecialCell() {
		// Songs 2 to 8 are marked complete in normal mode beforehand, so clearing song 1 in normal
		// completes the season and sets its normal special1 cell.
		for (int id = 2; id <= 8; id++) {
			game.dbmanager.updatecomplete(new Database("season0", id, 2));
		}
		playuntil(1000, null);
		assertEquals(1, game.dbmanager.getSPECIAL1("normal", 0));
		assertEquals(0, game.dbmanager.getSPECIAL1("easy", 0));
	}
}
